/*
 * Lists what the document presenter can ask of the grid screen: opening a local file and reporting
 * download progress and outcome. Default methods map presenter-side names onto the base grid
 * view's handlers.
 */
package net.landevan.cloud.ui.content.document

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity

interface DocumentGridView : BaseView,
    BaseGridView<RemoteDocumentEntity> {
    open fun openFile(path: String)

    open fun showDownloadProgress(progress: Int)

    open fun showDownloadFailed()

    open fun showFileExists()

    open fun showDownloadComplete()

    /**
     * The names the document presenter calls, joined to the grid's handlers.
     */
    fun showLoading() = clearItems()

    fun showTransferProgress(current: Long, total: Long) = onShareSecondaryProgress(current, total)

    fun showShareError(errorCode: Int, limit: String?) = showMessage(errorCode, limit)

    fun onItemRenamed() = enterSelectionMode()
}
