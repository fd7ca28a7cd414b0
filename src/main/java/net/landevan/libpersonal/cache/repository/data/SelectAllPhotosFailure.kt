/*
 * Error callback for the photo selection job, logging the throwable as a warning.
 */
package net.landevan.libpersonal.cache.repository.data

import io.reactivex.functions.Consumer
import timber.log.Timber

object SelectAllPhotosFailure : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.w(throwable, "Selection failed to complete")
    }
}
