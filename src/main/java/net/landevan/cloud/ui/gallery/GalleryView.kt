package net.landevan.cloud.ui.gallery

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
}
