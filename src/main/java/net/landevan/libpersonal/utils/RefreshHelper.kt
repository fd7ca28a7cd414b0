package net.landevan.libpersonal.utils

import android.annotation.SuppressLint

import com.jakewharton.rxrelay2.PublishRelay

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.landevan.libcommon.reactive.AppRxSchedulers

class RefreshHelper @Inject constructor(private val appRxSchedulers: AppRxSchedulers) {
    @set:JvmName("assignOnRefreshAction") var onRefreshAction: (() -> Unit)? = null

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
        // Bursts of requests within one second collapse into a single refresh using the last
        // request.
        refreshRelay.throttleLast(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe {
                // The action runs on the main scheduler; a null action drops the refresh.
                onRefreshAction?.invoke()
            }
    }

    companion object
}
