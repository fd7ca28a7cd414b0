/*
 * Schedules or cancels the ping service, choosing an implementation by API level: the v21
 * PingService on Lollipop and later, the plain PingService below that. Both methods apply the same
 * check, so a schedule and its later cancel on a device reach the same implementation.
 */
package net.landevan.libpersonal.network.session

import android.app.Application
import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PingScheduler @Inject constructor(private val context: Application) {
    fun schedulePing() {
        Timber.d("Scheduling ping functionality")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            net.landevan.libpersonal.network.session.v21.PingService.schedulePing(context)
        } else {
            PingService.schedulePing(context)
        }
    }

    fun stopPing() {
        Timber.d("Stopping ping scheduler functionality")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            net.landevan.libpersonal.network.session.v21.PingService.cancelPing(context)
        } else {
            PingService.cancelPing(context)
        }
    }
}
