/*
 * Logs a Timber warning for errors raised while refreshing the quota.
 */
package net.landevan.libapi.quota

import io.reactivex.functions.Consumer
import timber.log.Timber

object RefreshQuotaErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        Timber.w(throwable, "There was a failure during the read of the quota")
    }
}
