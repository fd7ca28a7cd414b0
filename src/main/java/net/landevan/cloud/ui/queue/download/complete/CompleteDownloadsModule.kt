/*
 * Binds the presenter interface to CompleteDownloadsPresenterImpl within the activity's scope.
 */
package net.landevan.cloud.ui.queue.download.complete

import toothpick.config.Module
import net.landevan.cloud.configuration.di.modules.a

class CompleteDownloadsModule : Module() {
	init {
		bind(CompleteDownloadsPresenter::class.java)
			.to(CompleteDownloadsPresenterImpl::class.java)
			.a()
	}
}
