package net.landevan.cloud.ui.gallery

import androidx.core.app.ShareCompat
import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.share.ShareSupportView
import net.landevan.libpersonal.features.content.gallery.GalleryModel

/**
 * Screen contract for the gallery, adding share support to the base view.
 */
interface GalleryView : BaseView, ShareSupportView {
    fun showGallery(galleryModel: GalleryModel)
    fun showDownloadProgress(percent: Int)
    fun onDownloadComplete()
    fun showNoConnection()
    fun showError()
    fun openFile()

    /** Offers the prepared share to the apps that take it. */
    fun launchShareIntent(intentBuilder: ShareCompat.IntentBuilder)

    /** A share failed: 2 nothing selected, 1 over the size limit given in param, else generic. */
    fun showShareError(error: Int, param: String?)
}
