// Stand-in for the phone's MediaStore provider (authority "media") under Robolectric: images, video,
// audio and files rows in SQLite, each naming a real file on disk.
package device.stubs

import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * One files table as on the phone: images, audio and video are its rows of media type 1, 2 and 3,
 * so an item keeps its id under content://media/external/file too. The files collection takes a
 * media_type query parameter as a filter. A new row whose _data names an existing file gets its
 * display name, title, size and dates from the file when the caller leaves them out; an item URI
 * opens that file.
 */
class MediaStubProvider : SqliteStubProvider(
    listOf(
        "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT," +
            " _size INTEGER, mime_type TEXT, media_type INTEGER NOT NULL DEFAULT 0, date_added INTEGER," +
            " date_modified INTEGER, datetaken INTEGER, duration INTEGER, artist TEXT, album TEXT, album_id INTEGER," +
            " width INTEGER, height INTEGER)"
    ),
    listOf("images" to FileColumns.MEDIA_TYPE_IMAGE, "audio" to FileColumns.MEDIA_TYPE_AUDIO, "video" to FileColumns.MEDIA_TYPE_VIDEO)
        .flatMap { (kind, type) ->
            listOf("*/$kind/media", "*/$kind/media/#").map { Route(it, "files", column = FileColumns.MEDIA_TYPE, value = type.toString()) }
        } + listOf(Route("*/file", "files"), Route("*/file/#", "files"))
) {

    override fun where(uri: Uri, match: Match, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val type = uri.getQueryParameter(FileColumns.MEDIA_TYPE) ?: return super.where(uri, match, selection, args)
        val (where, values) = super.where(uri, match, selection, args)
        return Pair(listOfNotNull("${FileColumns.MEDIA_TYPE} = ?", where).joinToString(" AND "), arrayOf(type) + (values ?: emptyArray()))
    }

    override fun beforeInsert(uri: Uri, match: Match, values: ContentValues) {
        val file = values.getAsString(FileColumns.DATA)?.let(::File)?.takeIf { it.isFile } ?: return
        val row = ContentValues().apply {
            put(FileColumns.DISPLAY_NAME, file.name)
            put(FileColumns.TITLE, file.nameWithoutExtension)
            put(FileColumns.SIZE, file.length())
            put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
            putAll(values)
        }
        values.putAll(row)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf(FileColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException("No file for $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }
}
