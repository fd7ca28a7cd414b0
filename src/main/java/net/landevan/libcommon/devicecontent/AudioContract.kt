/*
 * Holds the MediaStore URI for external audio and the seven columns to request; a query using URI
 * and PROJECTION returns these columns in the listed order.
 */
package net.landevan.libcommon.devicecontent

import android.net.Uri
import android.provider.MediaStore

object AudioContract {

    val URI: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    val PROJECTION = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DURATION
    )
    val pathSegments: List<String>
        get() = URI.pathSegments
}
