/*
 * Actions QueueActivity asks of its presenter: loading, pause toggling, cancelling uploads.
 */
package net.landevan.cloud.ui.queue

import net.landevan.appcommon.mvp.Presenter

interface QueuePresenter : Presenter<QueueView> {
    fun loadQueue()
    fun togglePauseResume()
    fun cancelUploads()
}
