/*
 * Completion callback for the music selection job, logging a debug message.
 */
package net.landevan.libpersonal.cache.repository.data

import timber.log.Timber

import io.reactivex.functions.Action

object SelectAllMusicSuccess : Action {
    override fun run() {
        Timber.d("Music selected successfully")
    }
}
