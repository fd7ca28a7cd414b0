/*
 * Completion callback for the document selection job, logging a debug message.
 */
package net.landevan.libpersonal.cache.repository.data

import timber.log.Timber

import io.reactivex.functions.Action

object SelectAllDocumentsSuccess : Action {
    override fun run() {
        Timber.d("Documents selected successfully")
    }
}
