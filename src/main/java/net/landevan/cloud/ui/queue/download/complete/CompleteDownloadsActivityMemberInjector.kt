/*
 * Fills the activity's presenter and adapter fields from the scope; Toothpick.inject in onCreate
 * runs it after the modules are installed.
 */
package net.landevan.cloud.ui.queue.download.complete

import net.landevan.cloud.ui.queue.download.DownloadQueueAdapter
import toothpick.MemberInjector
import toothpick.Scope

class `CompleteDownloadsActivity$$MemberInjector` : MemberInjector<CompleteDownloadsActivity> {
	override fun inject(target: CompleteDownloadsActivity, scope: Scope) {
		target.presenter = scope.getInstance(CompleteDownloadsPresenter::class.java)
		target.adapter = scope.getInstance(DownloadQueueAdapter::class.java)
	}
}
