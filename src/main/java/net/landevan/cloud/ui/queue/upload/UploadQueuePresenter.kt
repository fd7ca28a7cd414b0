package net.landevan.cloud.ui.queue.upload

import net.landevan.appcommon.mvp.Presenter

/**
 * Presenter for the upload queue screen; loadQueue is expected to report results through the
 * attached view.
 */
interface UploadQueuePresenter : Presenter<UploadQueueView> {

    fun loadQueue()

    /**
     * Asks for the queue to be loaded; a request made while a load is running is dropped.
     */
    fun requestQueue()
}
