/*
 * Presenter for the upload queue screen: it reads the waiting and active upload lists from the
 * repository, pushes them to the view, and forwards per-item progress. attachView subscribes to
 * bus events that trigger a reload, a progress update or a delayed refresh, and detachView drops
 * them all, so attachView must come first for anything to reach the view. Every reload goes
 * through loadQueue, which tracks its subscription in loadDisposable, while scheduleRefresh keeps
 * at most one pending timer in refreshDisposable.
 */
package net.landevan.cloud.ui.queue.upload

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import android.util.Pair
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import net.landevan.cloud.ui.queue.DisposableCalls as a_2
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.RefreshQueueFragmentEvent
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.events.UploadQueueStatusUpdateEvent
import net.landevan.libpersonal.interactors.CancelCompleteEvent
import net.landevan.libpersonal.jobs.events.UploadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent

class UploadQueuePresenterImpl @Inject constructor(
    private val repository: UploadQueueDataSource,
    private val appRxSchedulers: AppRxSchedulers,
    private val bus: RxBus
) : BasePresenter<UploadQueueView>(), UploadQueuePresenter {
    /**
     * Timer started by scheduleRefresh; it is disposed and replaced each time an upload job
     * completes.
     */
    private var refreshDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null

    override fun requestQueue() {
        loadQueue()
    }

    override fun attachView(view: UploadQueueView) {
        super.attachView(view)
        // The trailing numbers are the throttle values handed to the bus: status and item-progress
        // events use 200 and queue refresh requests use 800, while cancel and job-complete events
        // are registered without throttling.
        bus.registerThrottled(this, UploadQueueStatusUpdateEvent::class.java, {
            loadQueue()
        }, 200)
        bus.register(
            this,
            CancelCompleteEvent::class.java
        ) { loadQueue() }
        bus.registerThrottled(
            this,
            RefreshQueueFragmentEvent::class.java,
            { loadQueue() }, 800
        )
        bus.registerThrottled(this,  UploadItemStatusUpdateEvent::class.java, { event -> updateItemStatus(event) }, 200)
        bus.register(
            this, UploadJobCompleteEvent::class.java
        ) { scheduleRefresh() }
    }

    override fun detachView() {
        super.detachView()
        // Each registration in attachView passes this presenter as its owner, the same object
        // passed here.
        bus.unregister(this)
    }

    // Starts a new load only when no load is currently running
    override fun loadQueue() {
        if (loadDisposable == null || loadDisposable!!.isDisposed) {
            // zip emits a pair only when both sources have produced a new item, so if queue emits
            // twice before active emits once, one pair is delivered and the second queue item
            // waits for the next active item; reads run on the database scheduler and results
            // arrive on main, where the view is touched.
            val disposable = Observable.zip(
                repository.queue,
                repository.active,
                BiFunction { queue: DataList<UploadQueueEntity>, active: DataList<UploadQueueEntity> ->
                    Pair.create(
                        queue,
                        active
                    )
                })
                .subscribeOn(appRxSchedulers.database)
                .observeOn(appRxSchedulers.main)
                .subscribe({ pair: Pair<DataList<UploadQueueEntity>, DataList<UploadQueueEntity>> ->
                    view.showQueue(pair.first, pair.second)
                }, { e: Throwable ->
                    view.showError(e)
                })
            a_2.a(disposables, disposable)
            // Stored so the check above skips new requests until this subscription reports
            // disposed.
            loadDisposable = disposable
        }
    }

    private fun updateItemStatus(event: UploadItemStatusUpdateEvent) {
        view.showItemProgress(event.currentPath, event.current, event.total)
    }

    // Reloads the queue after a short delay, replacing any pending reload
    private fun scheduleRefresh() {
        RxUtils.disposeIfActive(refreshDisposable)
        // Example: two job-complete events 1 s apart dispose the first timer, so one reload runs 5
        // s after the first event.
        refreshDisposable = Observable.timer(4, TimeUnit.SECONDS).subscribe (
            { loadQueue() },
            { e -> Timber.w(e) }
        ).also { a_2.a(disposables, it) }
    }
}
