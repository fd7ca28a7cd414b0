/*
 * Completion callback for the video selection job, logging a debug message.
 */
package net.landevan.libpersonal.cache.repository.data

import timber.log.Timber

import io.reactivex.functions.Action

object SelectAllVideosSuccess : Action {
    override fun run() {
        Timber.d("Videos selected successfully")
    }
}
