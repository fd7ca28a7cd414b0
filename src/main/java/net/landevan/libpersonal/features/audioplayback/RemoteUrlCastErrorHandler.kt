/*
 * Logs failures of the URL lookup behind fetchAndCast; nothing is cast, and pendingUrl stays as it
 * was.
 */
package net.landevan.libpersonal.features.audioplayback

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object RemoteUrlCastErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Failed to load remote")
    }
}
