package net.landevan.cloud.ui.content.document

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity

interface DocumentGridView : BaseView,
    BaseGridView<RemoteDocumentEntity> {
    /**
     * Callbacks the presenter drives for opening and downloading documents.
     */
    open fun openFile(path: String)

    /**
     * A negative progress value means the progress indicator should be hidden.
     */
    open fun showDownloadProgress(progress: Int)

    open fun showDownloadFailed()

    open fun showFileExists()

    open fun showDownloadComplete()
}
