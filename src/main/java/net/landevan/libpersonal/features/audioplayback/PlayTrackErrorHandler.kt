/*
 * Logs failures of the remote URL lookup that playTrack starts before local playback, without
 * retrying or stopping.
 */
package net.landevan.libpersonal.features.audioplayback

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object PlayTrackErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Failed to load remote")
    }
}
