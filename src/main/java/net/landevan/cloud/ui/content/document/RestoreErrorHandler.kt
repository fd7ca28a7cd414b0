/*
 * Logs restore queueing failures as warnings and does nothing else; restore passes it as its error
 * callback.
 */
package net.landevan.cloud.ui.content.document

import io.reactivex.functions.Consumer
import timber.log.Timber

object RestoreErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.w(e, "failed to queue photos")
    }
}
