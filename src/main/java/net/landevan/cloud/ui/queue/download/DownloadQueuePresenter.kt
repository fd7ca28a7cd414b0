/*
 * A presenter for the download queue view that adds a call to load the queue.
 */
package net.landevan.cloud.ui.queue.download

import net.landevan.appcommon.mvp.Presenter

interface DownloadQueuePresenter : Presenter<DownloadQueueView> {
  fun loadQueue()
}
