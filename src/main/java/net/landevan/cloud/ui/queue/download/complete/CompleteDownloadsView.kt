/*
 * Callback the presenter uses to hand the activity the current list of completed downloads.
 */
package net.landevan.cloud.ui.queue.download.complete

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList

interface CompleteDownloadsView : BaseView {
	fun showDownloads(downloads: DataList<DownloadQueueEntity>)
}
