/*
 * Gives the MediaStore URI for external images and the five columns to request, including the file
 * path and date taken.
 */
package net.landevan.libcommon.devicecontent

import android.net.Uri
import android.provider.MediaStore

object ImageContract {

    val URI: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val PROJECTION = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.TITLE
    )
    val pathSegments: List<String>
        get() = URI.pathSegments
}
