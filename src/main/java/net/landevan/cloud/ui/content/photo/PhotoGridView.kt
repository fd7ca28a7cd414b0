package net.landevan.cloud.ui.content.photo

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemotePhotoEntity

/**
 * View contract for the photo grid screen.
 */
interface PhotoGridView : BaseView, BaseGridView<RemotePhotoEntity> {
    /**
     * The collections could not be loaded: the same message as for the other grids.
     */
    fun showTagsLoadError() = showProgress()
}
