/*
 * Coordinates a user session over the event bus. start() opens the database, clears stale session
 * state and registers handlers that turn sync, queue and upload completion into follow-up events.
 * It begins pinging at once only when saved state exists, and otherwise waits for
 * LoginCompleteEvent. A completed ping starts syncing and fires onSessionActive, while a
 * LogoutEvent stops background services, logs out and fires onSessionTerminated. release() undoes
 * start() by disposing the database subscription and unregistering from the bus. Callbacks should
 * be set before start() so that the first ping can reach them.
 */
package net.landevan.cloud.service

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

import net.landevan.cloud.ui.NavigateEvent
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.features.autobackup.events.ContentQueueCompleteEvent
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent
import net.landevan.libpersonal.messaging.ClearMessagesEvent
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.network.session.LoginCompleteEvent
import net.landevan.libpersonal.network.session.LogoutEvent
import net.landevan.libpersonal.network.session.LogoutUseCase
import net.landevan.libpersonal.network.session.PingScheduler
import net.landevan.libpersonal.network.session.PingUseCase

class SessionManager @Inject constructor(
    private val bus: RxBus,
    private val pingScheduler: PingScheduler,
    private val logoutUseCase: LogoutUseCase,
    private val checker: PingUseCase,
    private val stateInteractor: StateInteractor,
    private val syncServiceStarter: SyncServiceStarter,
    private val dbStorageUtilities: DBStorageUtilities,
    private val stopServicesOnLogout: StopServicesOnLogoutUseCase
) {

    /**
     * Both listeners are invoked with safe calls, so leaving one unset just skips that
     * notification.
     */
    private var onSessionActive: (() -> Unit)? = null
    private var onSessionTerminated: (() -> Unit)? = null

    fun setOnSessionActive(onSessionActive: () -> Unit) {
        this.onSessionActive = onSessionActive
    }

    fun setOnSessionTerminated(onSessionTerminated: () -> Unit) {
        this.onSessionTerminated = onSessionTerminated
    }

    fun release() {
        RxUtils.disposeIfActive(disposable)
        bus.post(ClearMessagesEvent())
        bus.unregister(this)
    }

    /**
     * Holds the subscription returned by initDB in start(); it stays null until start() runs.
     */
    private var disposable: Disposable? = null

    fun start() {
        disposable = dbStorageUtilities.initDB()
        stateInteractor.clearStaleSession()
        Timber.d("[Service] created")

        bus.register(this, RemoteDataSyncCompleteEvent::class.java) {
            bus.post(ContentScanCompleteEvent())
            Timber.d("Received SyncComplete event, running upload/download checks")
        }

        bus.register(this, ContentQueueCompleteEvent::class.java) {
            Timber.d("Content successfully Queued")
            bus.post(ReloadDashEvent.refreshEvent())
        }

        bus.register(this, UploadJobCompleteEvent::class.java) {
            // Waits three seconds (3_000 ms) after each completed upload before requesting a
            // manual sync.
            RxUtils.runDelayed(3_000L) {
                syncServiceStarter.startManual()
            }
        }

        // The method reference routes every LogoutEvent to logout, which reads the event's
        // navigate flag.
        bus.register(this, LogoutEvent::class.java, ::logout)

        bus.register(this, LoginCompleteEvent::class.java) {
            startPinging()
        }

        // Without saved state, pinging waits for the LoginCompleteEvent handler registered above.
        if(!stateInteractor.isSavedState()) return
        startPinging()
    }

    fun startPinging(){
        pingScheduler.schedulePing()
        checker.ping {
            Timber.d("ping done")
            syncServiceStarter.start()
            onSessionActive?.invoke()
        }
    }

    fun logout(event: LogoutEvent){
        stopServicesOnLogout.stop()
        logoutUseCase.logout {
            bus.post(ClearMessagesEvent())
            // Navigation is posted only when the LogoutEvent asked for it.
            if(event.navigate){
                bus.post(NavigateEvent(11))
            }
            Timber.d("[Logout] Stopping background Service")
        }
        // These two steps sit outside the logout callback, so they do not depend on that callback
        // being invoked.
        onSessionTerminated?.invoke()
        pingScheduler.stopPing()
    }
}
