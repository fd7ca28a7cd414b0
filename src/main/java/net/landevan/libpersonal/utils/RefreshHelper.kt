/*
 * Collapses bursts of refresh requests into at most one call to the current action per second. The
 * relay is subscribed once at construction. Setting the action to null disposes the subscription,
 * and setting a non-null action resubscribes if needed.
 */
package net.landevan.libpersonal.utils

import android.annotation.SuppressLint

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.landevan.libcommon.reactive.AppRxSchedulers

class RefreshHelper @Inject constructor(private val appRxSchedulers: AppRxSchedulers) {
    /**
     * Setting null, as a screen does when it goes, stops the throttle's timer; a new action starts
     * it again.
     */
    @set:JvmName("assignOnRefreshAction") var onRefreshAction: (() -> Unit)? = null
        set(value) {
            field = value
            // Resubscribes only when there is no subscription or it is disposed, so repeated
            // non-null assignments never stack subscriptions.
            if (value == null) refreshRequests?.dispose() else if (refreshRequests?.isDisposed != false) observeRefreshRequests()
        }

    private var refreshRequests: Disposable? = null

    private val refreshRelay = PublishRelay.create<Boolean>()

    init {
        observeRefreshRequests()
    }

    fun requestRefresh() {
        refreshRelay.accept(true)
    }

    fun setOnRefreshAction(action: (() -> Unit)?) {
        onRefreshAction = action
    }

    @SuppressLint("RxSubscribeOnError", "RxLeakedSubscription")
    private fun observeRefreshRequests() {
        // throttleLast emits only the latest request at the end of each one-second window. The
        // action reads onRefreshAction at emission time, so it uses the latest value.
        refreshRelay.throttleLast(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnSubscribe { refreshRequests = it }
            .subscribe {
                onRefreshAction?.invoke()
            }
    }

    companion object
}
