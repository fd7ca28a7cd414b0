/*
 * Gives the MediaStore URI for external files and the four columns to request, among them the file
 * path and date added.
 */
package net.landevan.libcommon.devicecontent

import android.net.Uri
import android.provider.MediaStore

object FileContract {
    /**
     * The media type travels as a URI query parameter, not as a selection clause, and pathSegments
     * below leaves it out because query parameters are not path segments.
     */
    val URI: Uri = MediaStore.Files.getContentUri("external").buildUpon()
        .appendQueryParameter(
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE_NONE.toString()
        ).build()

    val PROJECTION: Array<out String> = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED
    )
    val pathSegments: List<String>
        get() = URI.pathSegments
}
