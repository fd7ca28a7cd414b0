/*
 * Restores background monitoring after the device boots, but only for a logged-in user. It ignores
 * every other intent action and injects its fields from the application scope. It then schedules
 * URI monitoring and starts the periodic check and check-on-start jobs. The SDK level picks
 * between the legacy job classes and the v21 ones. The pending-queue job starts only on API 21 and
 * later.
 */
package net.landevan.cloud.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import javax.inject.Inject
import timber.log.Timber
import toothpick.Toothpick
import net.landevan.libpersonal.features.autobackup.CheckOnStartJobService
import net.landevan.libpersonal.jobs.PendingQueueCheckingJobService
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class AutoStartBroadcastReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var preferenceManager: CloudPreferenceManager
    @Inject
    lateinit var contentMonitor: ContentMonitor

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }

        // Injection has to run before the login check, because reading the lateinit fields before
        // injection throws.
        Toothpick.inject(this, Toothpick.openScopes(context.applicationContext))

        if (!preferenceManager.userLoggedIn) {
            Timber.d("User was not logged")
            return
        }


        contentMonitor.scheduleUriMonitoring()
        // Below Lollipop only the legacy scheduler classes are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PeriodicCheckJobService.startMonitoring(context)
            CheckOnStartJobService.start(context)
        } else {
            net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService.start(context)
            net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService.start(context)
            PendingQueueCheckingJobService.start(context)
        }

    }
}
