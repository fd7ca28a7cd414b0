/*
 * Presents the list of completed uploads. While a view is attached, each upload queue status event
 * asks the refresh helper for a refresh, and the helper's refresh action reloads the completed
 * entries. Loading and clearing query the repository on the database scheduler and pass results to
 * the view on the main scheduler. Their subscriptions join the inherited disposables.
 */
package net.landevan.cloud.ui.queue.upload.complete

import net.landevan.appcommon.mvp.view
import javax.inject.Inject

import io.reactivex.rxkotlin.plusAssign
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.getComplete
import net.landevan.libpersonal.features.transfers.uploads.events.UploadQueueStatusUpdateEvent
import net.landevan.libpersonal.utils.RefreshHelper
import timber.log.Timber

class CompleteUploadsPresenterImpl
@Inject
constructor(
    private val bus: RxBus,
    private val repository: UploadQueueDataSource,
    private val refreshHelper: RefreshHelper,
    private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<CompleteUploadsView>(), CompleteUploadsPresenter {

    override fun attach(view: CompleteUploadsView) {
        super.attach(view)

        // Any change in the upload queue status triggers a refresh
        bus.register(this, UploadQueueStatusUpdateEvent::class.java) {
            // Asks for a refresh instead of loading; the load itself runs through the
            // onRefreshAction set below.
            refreshHelper.requestRefresh()
        }

        refreshHelper.onRefreshAction = {
            load()
        }
    }

    override fun detachView() {
        super.detachView()
        bus.unregister(this)
        // Clearing the action stops later refresh requests from reloading into a detached view.
        refreshHelper.onRefreshAction = null
    }

    override fun load() {
        disposables +=
            repository
                .getComplete()
                .subscribeOn(appRxSchedulers.database)
                .observeOn(appRxSchedulers.main)
                .subscribe({ view.showItems(it) }, {})
    }

    override fun clearAll() {
        disposables +=
            repository
                .clearComplete()
                .andThen(repository.getComplete())
                .subscribeOn(appRxSchedulers.database)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { view.showItems(it) },
                    { Timber.d("Failed while clearing queue") }
                )
    }

    // Alias for load; clearCompleted below likewise delegates to clearAll.
    override fun loadUploads() = load()

    override fun clearCompleted() = clearAll()
}
