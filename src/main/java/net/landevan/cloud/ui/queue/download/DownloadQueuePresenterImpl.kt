/*
 * Drives the download queue screen by loading the queued and active download lists together off
 * the main thread and handing both to the view. Bus events that report queue changes re-run that
 * load, progress events go straight to the view, and a finished download job schedules a delayed
 * reload. Every bus registration made in attachView is keyed by this presenter, so the single
 * unregister in detachView drops all of them. Only one load runs at a time, guarded by
 * queueDisposable.
 */
package net.landevan.cloud.ui.queue.download

import net.landevan.appcommon.mvp.view
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.RefreshQueueFragmentEvent
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.downloads.active
import net.landevan.libpersonal.features.transfers.downloads.queue
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueStatusUpdateEvent
import net.landevan.libpersonal.interactors.CancelCompleteEvent
import net.landevan.libpersonal.jobs.events.DownloadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadJobCompleteEvent

class DownloadQueuePresenterImpl @Inject constructor(
    private val repository: DownloadQueueDataSource,
    private val bus: RxBus,
    private val appRxSchedulers: AppRxSchedulers)
  : BasePresenter<DownloadQueueView>(), DownloadQueuePresenter {

  private var queueDisposable: Disposable? = null
  private var refreshDisposable: Disposable? = null

  override fun loadQueue() {
    fetchQueue()
  }

  /**
   * Loads the queue and the active downloads, unless a load is still running.
   */
  fun fetchQueue() {
    // A null handle gives null == false, which is false, so the first call goes ahead. RxJava
    // marks a subscribe handle disposed after completion or error, so a finished load lets the
    // next one start.
    if (queueDisposable?.isDisposed == false) return
    // zip emits only when both lists have produced an item, pairing them by position, so the view
    // gets both lists in one call.
    queueDisposable = Observable.zip(
        repository.queue,
        repository.active,
        BiFunction { queue: DataList<DownloadQueueEntity>, active: DataList<DownloadQueueEntity> -> queue to active }
    )
        .subscribeOn(appRxSchedulers.database)
        .observeOn(appRxSchedulers.main)
        .subscribe(
            { (queue, active) -> view.showQueue(queue, active) },
            { /* Errors are ignored */ }
        )
        .apply { disposables.add(this) }
  }

  override fun attachView(view: DownloadQueueView) {
    super.attachView(view)
    bus.registerThrottled(this, DownloadQueueStatusUpdateEvent::class.java, { fetchQueue() }, 350)
    bus.register(this, CancelCompleteEvent::class.java) { fetchQueue() }
    bus.registerThrottled(this, RefreshQueueFragmentEvent::class.java, { fetchQueue() }, 800)
    bus.registerThrottled(this, DownloadItemStatusUpdateEvent::class.java, {
      updateStatus(it)
    }, 200)
    bus.register(this, DownloadJobCompleteEvent::class.java) {
      scheduleRefresh()
    }
  }

  fun updateStatus(event: DownloadItemStatusUpdateEvent) {
    view.showStatus(event.status, event.currentFile, event.current, event.total)
  }

  /**
   * Reloads the queue after a few seconds, replacing any pending reload.
   */
  fun scheduleRefresh() {
    // Disposing the pending timer first collapses bursts of events: job completions at 0 s and 3 s
    // give one reload at 7 s instead of two.
    RxUtils.safeDispose(refreshDisposable)
    refreshDisposable = Observable.timer(4, TimeUnit.SECONDS)
        .subscribe({ fetchQueue() }, { Timber.w(it) })
        .apply { disposables.add(this) }
  }

  override fun detachView() {
    super.detachView()
    bus.unregister(this)
  }
}
