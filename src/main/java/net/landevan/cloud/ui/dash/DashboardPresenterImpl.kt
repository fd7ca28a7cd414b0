/*
 * Runs the dashboard screen: it loads dashboard, usage and audio data on the network scheduler and
 * hands the results to the attached view on the main scheduler. All error paths go through
 * onError. attachView registers event-bus handlers and a throttled reload stream, and detachView
 * unregisters them. Every subscription is added to the inherited disposables, which onStop clears.
 * The separate disposable field keeps refresh from starting a second load while one is still
 * running.
 */
package net.landevan.cloud.ui.dash

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.view
import net.landevan.cloud.R
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libapi.events.ServerMaintenanceEvent
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.state.Lce
import net.landevan.libcommon.state.data
import net.landevan.libcommon.state.error
import net.landevan.libcommon.state.isContent
import net.landevan.libcommon.state.isLoading
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.latestAudio
import net.landevan.libpersonal.features.audioplayback.AudioCastEvent
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DashboardPresenterImpl @Inject constructor(
        context: Activity,
        private val bus: RxBus,
        private val data: LatestDataLoader,
        private val quotaRepository: QuotaRepository,
        private val dashAdapterDataCreator: DashAdapterDataCreator,
        private val networkInfoProvider: NetworkInfoProvider,
        private val dashboardModel: DashboardModel,
        private val musicRepository: MusicRepository,
        private val syncServiceStarter: SyncServiceStarter,
        private val appRxSchedulers: AppRxSchedulers,
        private val scannerProgressLiveDataProvider: ScannerProgressLiveDataProvider

) : BasePresenter<DashboardView>(), DashboardPresenter {
    /**
     * Called from the ServerMaintenanceEvent handler registered in attachView.
     */
    private fun showMaintenance() {
        checkViewAttached().showMaintenance()
    }

    /**
     * A sync-complete event while no view is attached does nothing.
     */
    private fun reloadAfterSync() {
        if (isAttached()) {
            Timber.d("Sync complete reloading.")
            loadLatestContent()
        }
    }

    /**
     * Used by refresh, inside runIfAttached, and by loadLatestContent, which calls it directly.
     */
    private fun showNoConnection() {
        val view = checkViewAttached()
        view.showError(R.string.generic_messages__no_connection)
        view.setRefreshing(false)
    }

    private fun hideLoadingDelayed() {

        // Hiding is held back 500 ms after an audio cast event; a view detached by then is
        // skipped when the delay ends.
        Handler().postDelayed({ runIfAttached { checkViewAttached().hideLoading() } }, 500)
    }

    @SuppressLint("SwitchIntDef")
    private fun onError(error: Throwable) {
        Timber.e(error, "[DashData] error")
        val view = checkViewAttached()
        view.setRefreshing(false)
        when (error) {
            is ResponseError -> {
                when (error.errorType) {
                    1, 2, 3, 6 ->
                        view.showError(R.string.generic_messages__connection_error_try_again)
                    4 -> {
                        view.showError(R.string.generic_messages__no_connection)
                        return
                    }
                    5 -> {
                        view.showMaintenance()
                        return
                    }
                    else -> view.showError(R.string.generic_messages__connection_error_try_again)
                }
            }
            else -> {
                view.showError(R.string.generic_messages__connection_error_try_again)
            }
        }
        view.showErrorState()
    }

    /**
     * The latest refresh subscription, kept only so refresh can tell whether one is still active.
     */
    private var disposable: Disposable? = null
    /**
     * loadDashData may emit more than once. For each emission, the usage is saved first and then
     * mapped to the latest adapter data via flatMapSingle. doFinally clears the refresh indicator
     * on completion, on error or on dispose.
     */
    override fun refresh() {
        if (!networkInfoProvider.isConnected()) {
            runIfAttached { showNoConnection() }
            return
        }
        // An Rx lambda subscriber reports isDisposed after its terminal event, so a finished or
        // failed load does not block the next refresh. Only one still in flight does.
        if (disposable != null && !disposable!!.isDisposed) {
            Timber.d("Disposable already running")
            return
        }
        val startTime = System.currentTimeMillis()
        val dataErrorIntercept = data.loadDashData().doOnNext { quotaRepository.saveUsage(it.usage) }
                .flatMapSingle { dashAdapterDataCreator.getLatest() }
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doFinally { checkViewAttached().setRefreshing(false) }
                .subscribe({
                    Timber.d("[DashData] updating")
                    checkViewAttached().showDashboard(it)
                    // The entries are stored in dashboardModel after the view has been given the
                    // dashboard.
                    dashboardModel.setEntries(it.entries)
                    Timber.d("Dash loading completed after %d ms", System.currentTimeMillis() - startTime)
                }, { onError(it) })
        // The subscription is held in both places: disposables lets onStop cancel it, and
        // disposable feeds the running check above.
        disposables += dataErrorIntercept
        disposable = dataErrorIntercept
    }

    /**
     * Starts a manual sync and fetches usage in parallel. Unlike refresh, there is no guard
     * against overlapping calls.
     */
    override fun fetchUsage() {
        syncServiceStarter.startManual()
        val loadUsage = data.fetchUsage()

                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({
                    // The usage is saved before showUsage is called.
                    quotaRepository.saveUsage(it)
                    checkViewAttached().showUsage()
                },
                        { onError(it) })
        disposables += loadUsage

    }

    /**
     * Loads adapter data only. When the stored disk quota is exactly 0, it returns without a
     * message and leaves the refresh indicator as it is.
     */
    override fun loadLatestContent() {
        if (!networkInfoProvider.isConnected()) {
            showNoConnection()
            return
        }
        if (quotaRepository.quota.diskQuota == 0L) {
            return
        }
        val dashboard = dashAdapterDataCreator.getLatest()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doFinally { checkViewAttached().setRefreshing(false) }
                .subscribe({ checkViewAttached().showDashboard(it) }, {
                    Timber.e(it, "Failure when loading latest content")
                    onError(it)

                })
        disposables += dashboard
    }

    /**
     * startWith emits a loading state first, so the view shows audio loading before any content.
     * onErrorReturn turns a failure into an error Lce, which is only logged and never reaches
     * onError. The id is passed unchanged to showAudio.
     */
    override fun startAudioPlayback(id: Int) {
        val audio = musicRepository.latestAudio.toObservable()
                .startWith(Lce.loading())
                .onErrorReturn { Lce.ofError(it) }
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ lce ->
                    val view = checkViewAttached()
                    if (lce.isLoading) {
                        view.showAudioLoading()
                    } else if (lce.isContent) {
                        view.showAudio(id, lce.data)
                    } else {
                        Timber.e(lce.error)
                    }

                },
                        {
                            Timber.e(it)
                            checkViewAttached()
                        })
        disposables += audio
    }

    /**
     * super.attachView runs first so the view is attached before any handler can fire.
     * NetworkStateChangedEvent triggers a full refresh.
     */
    override fun attachView(view: DashboardView) {
        super.attachView(view)
        bus.register(this, ServerMaintenanceEvent::class.java) { showMaintenance() }
        bus.registerOnMain(this, RemoteDataSyncCompleteEvent::class.java) { reloadAfterSync() }
        bus.registerOnMain(this, ReloadDashEvent::class.java) { dispatchReload(it) }
        bus.register(this, NetworkStateChangedEvent::class.java) { refresh() }
        bus.register(this, AudioCastEvent::class.java) { hideLoadingDelayed() }
        // throttleFirst lets only the first event through in each 1.5 s window. For example,
        // events at 0, 500 and 1600 ms pass at 0 and 1600. The subscriber only turns the refresh
        // indicator on and starts no load.
        disposables += dashPublish
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("[Reload] - Running event")
                    checkViewAttached().setRefreshing(true)
                },
                        {
                            checkViewAttached().setRefreshing(false)
                            Timber.e(it, "[Reload] - Error")
                        })
        // Each scanner progress update is forwarded to the view.
        scannerProgressLiveDataProvider.observeWith(this) { progress -> checkViewAttached().showScannerProgress(progress) }
    }

    /**
     * A refresh event reloads at once, without throttling. Any other event goes through the
     * throttled dashPublish stream.
     */
    private fun dispatchReload(event: ReloadDashEvent) {
        Timber.d("[Dash Reload] -> Received event %s", event)
        if (event.refresh) {
            loadLatestContent()
        } else {
            dashPublish.onNext(event)
        }
    }

    /**
     * Property initializers run in the constructor, so this subject exists before attachView can
     * subscribe to it.
     */
    private val dashPublish: PublishSubject<ReloadDashEvent> = PublishSubject.create<ReloadDashEvent>()
    override fun detachView() {
        scannerProgressLiveDataProvider.observe(this)
        super.detachView()
        // Removes every bus handler that attachView registered for this presenter.
        bus.unregister(this)
    }

    override fun loadDashboard() = loadLatestContent()

    /**
     * Resuming reloads adapter data via loadDashboard and loadLatestContent, not the full refresh.
     */
    override fun resume() = loadDashboard()

    /**
     * A forced refresh fetches usage and starts a manual sync instead of calling refresh.
     */
    override fun forceRefresh() = fetchUsage()

    override fun onItemClicked(position: Int) = startAudioPlayback(position)

    /**
     * A clicked position is passed through onItemClicked to startAudioPlayback as the audio id.
     */
    override fun onAudioClicked(position: Int) = onItemClicked(position)

    /** Stops the loads still running. */
    override fun onStop() = disposables.clear()
}
