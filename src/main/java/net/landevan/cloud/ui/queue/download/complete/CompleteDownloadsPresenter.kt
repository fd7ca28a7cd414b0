/*
 * Actions the activity asks of its presenter: the first load and clearing.
 */
package net.landevan.cloud.ui.queue.download.complete

import net.landevan.appcommon.mvp.Presenter

interface CompleteDownloadsPresenter : Presenter<CompleteDownloadsView> {
	fun loadDownloads()
	fun clearAll()
}
