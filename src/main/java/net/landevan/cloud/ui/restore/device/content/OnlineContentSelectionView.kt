/*
 * Callbacks the content selection presenter uses for loading state, the queried content with its
 * selected ids, and download outcomes.
 */
package net.landevan.cloud.ui.restore.device.content

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.content.OnlineContentModel

interface OnlineContentSelectionView : BaseView {
    fun showLoading()
    fun showContent(data: OnlineContentModel<out RemoteMedia>, selectedIds: List<Long>)
    fun hideLoading()
    /**
     * Receives a percentage from the presenter's listener, or -1 when a download ends.
     */
    fun showDownloadProgress(progress: Int)
    fun showDownloadError()
    fun showAlreadyDownloaded()
    fun showFilePath(filePath: String)
    fun showDownloadSuccess()
}
