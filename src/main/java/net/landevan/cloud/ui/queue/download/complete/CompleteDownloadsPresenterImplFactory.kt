/*
 * Creates CompleteDownloadsPresenterImpl for Toothpick by resolving its four constructor
 * dependencies from the given scope, with no scope or singleton annotation.
 */
package net.landevan.cloud.ui.queue.download.complete

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.utils.RefreshHelper
import toothpick.Factory
import toothpick.Scope

class `CompleteDownloadsPresenterImpl$$Factory` : Factory<CompleteDownloadsPresenterImpl> {
	override fun getTargetScope(scope: Scope): Scope = scope
	override fun hasProvidesSingletonInScopeAnnotation(): Boolean =  false
	override fun hasScopeAnnotation(): Boolean =  false
	override fun createInstance(scope: Scope): CompleteDownloadsPresenterImpl {
		val context = getTargetScope(scope)
		// The arguments must stay in the constructor's parameter order: bus, data source, refresh
		// helper, schedulers.
		return CompleteDownloadsPresenterImpl(
			context.getInstance(RxBus::class.java),
			context.getInstance(DownloadQueueDataSource::class.java),
			context.getInstance(RefreshHelper::class.java),
			context.getInstance(AppRxSchedulers::class.java)
		)
	}
}
