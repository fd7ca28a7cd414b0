/*
 * Loads completed downloads on the database scheduler and hands them to the view on the main
 * scheduler; clearing deletes them and then reloads. Attaching registers for download status
 * events on the bus, and each event asks the refresh helper for a refresh. The helper's refresh
 * action points at loadDownloads, so an event ends in a reload. Detaching undoes both
 * registrations.
 */
package net.landevan.cloud.ui.queue.download.complete

import net.landevan.appcommon.mvp.view
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueStatusUpdateEvent
import net.landevan.libpersonal.utils.RefreshHelper

class CompleteDownloadsPresenterImpl @Inject constructor(
	private val bus: RxBus,
	private val repository: DownloadQueueDataSource,
	private val refreshHelper: RefreshHelper,
	private val appRxSchedulers: AppRxSchedulers,
) : BasePresenter<CompleteDownloadsView>(),
	CompleteDownloadsPresenter {
	override fun loadDownloads() {
		disposables += repository.getComplete()
			.subscribeOn(appRxSchedulers.database)
			.observeOn(appRxSchedulers.main)
			.subscribe(
				{
					view.showDownloads(it)
				}, {
					Timber.w(it, "Failure loading complete")
				}
			)
	}

	override fun clearAll() {
		// andThen starts the query only after the clear completes, so the view gets the list as
		// the clear left it. On failure nothing is shown and the error is logged.
		disposables += repository.clearComplete()
			.andThen(repository.getComplete())
			.subscribeOn(appRxSchedulers.database)
			.observeOn(appRxSchedulers.main)
			.subscribe(
				{
					view.showDownloads(it)
				}, {
					Timber.w(it, "Failure while clearing")
				}
			)
	}

	override fun attachView(view: CompleteDownloadsView) {
		super.attachView(view)
		bus.register(this, DownloadQueueStatusUpdateEvent::class.java) {
			refreshHelper.requestRefresh()
		}
		refreshHelper.onRefreshAction = this::loadDownloads
	}

	override fun detachView() {
		super.detachView()
		bus.unregister(this)
		refreshHelper.onRefreshAction = null
	}
}
