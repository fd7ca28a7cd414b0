/*
 * Gives the MediaStore URI for external video and the five columns to request, with the display
 * name in place of a title.
 */
package net.landevan.libcommon.devicecontent

import android.net.Uri
import android.provider.MediaStore

object VideoContract {

    val URI: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val PROJECTION = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DISPLAY_NAME
    )
    val pathSegments: List<String>
        get() = URI.pathSegments
}
