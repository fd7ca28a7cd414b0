/*
 * Completion callback for the photo selection job, logging a debug message.
 */
package net.landevan.libpersonal.cache.repository.data

import timber.log.Timber

import io.reactivex.functions.Action

object SelectAllPhotosSuccess : Action {
    override fun run() {
        Timber.d("Photos selected successfully")
    }
}
