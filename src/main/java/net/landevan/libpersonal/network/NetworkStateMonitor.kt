/*
 * Broadcast receiver that turns connectivity broadcasts into bus events. On each broadcast it
 * injects itself on first use, then pushes the current connected flag into a relay. The
 * subscription created at construction drops repeated values, posts a state-changed event and a
 * dash reload event, and cancels pending requests when the flag is false. Because the subscriber
 * reads lateinit fields, nothing may reach the relay before injection, which onReceive ensures by
 * injecting first.
 */
package net.landevan.libpersonal.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.interactors.CancelInteractor

class NetworkStateMonitor @Inject internal constructor() : BroadcastReceiver() {

    /**
     * With no initial value, the first flag always passes distinctUntilChanged; for example true,
     * true, false posts events twice, for true and then for false.
     */
    private val networkPublisher: PublishRelay<Boolean> = PublishRelay.create()

    @Inject internal lateinit var networkInfoProvider: NetworkInfoProvider

    @Inject
    internal lateinit var bus: RxBus

    @Inject
    internal lateinit var cancelUseCase: CancelInteractor

    private val disposables = CompositeDisposable()

    /**
     * Stays null until the first broadcast, so it also marks whether injection has already
     * happened.
     */
    private var objectGraph: Scope? = null

    init {
        // subscribeOn only moves the subscription itself, so for a PublishRelay the handlers run
        // on whichever thread calls accept, here the onReceive thread.
        disposables.add(networkPublisher.distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe({ connected ->
                    bus.post(NetworkStateChangedEvent(connected))
                    bus.post(ReloadDashEvent.noRefreshEvent())
                    if (!connected) {
                        Timber.d("Disconnected -> Cancelling running requests")
                        cancelUseCase.cancelPending()
                    }
                }) { throwable -> Timber.e(throwable, "Error") })
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The receiver is created by the system, so it injects itself on first use
        if (objectGraph == null) {
            objectGraph = Toothpick.openScopes(context.applicationContext, this)
            Toothpick.inject(this, objectGraph)
        }

        Timber.d("[Network] Connection %s", networkInfoProvider.isConnected())
        networkPublisher.accept(networkInfoProvider.isConnected())
    }

}
