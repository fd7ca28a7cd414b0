/*
 * Describes one gallery image as an IMediaModel and picks the URL to show it with. An image whose
 * file exists on the device uses that file; any other image gets its thumbnail URL from the
 * provider.
 */
package net.landevan.libpersonal.features.content.gallery

import java.io.File
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.lite_model.IMediaModel

data class GalleryImageModel(override var id: Long = 0,
                             override var thumbUrl: String = "",
                             override var thumbIv: String = "",
                             override var aData: String = "",
                             var date: Long = 0,
                             override var path: String = "",
                             override var flags: Int = 0,
                             override var mediaId: Long = 0,
                             override var status: Int = 0,
                             override var filename: String = "") : IMediaModel {

    fun resolveDisplayUrl(provider: ThumbUrlProvider): String =
            if (local) "file://$path" else provider.photoThumbUrl(this)

    /**
     * Checks the file system on every read, and a blank path short-circuits before any File is
     * created.
     */
    private val local: Boolean
        get() = path.isNotBlank() && File(path).exists()
}
