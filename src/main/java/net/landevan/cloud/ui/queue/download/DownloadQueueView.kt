package net.landevan.cloud.ui.queue.download

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList

/**
 * Implemented by the screen that lists queued and active downloads.
 */
interface DownloadQueueView : BaseView {
  /**
   * Render the queue
   */
  fun showQueue(queue: DataList<DownloadQueueEntity>, active: DataList<DownloadQueueEntity>)

  /**
   * Intermediate status updates of the current download
   */
  fun showStatus(status: Int, currentFile: String, current: Long, total: Long)
}
