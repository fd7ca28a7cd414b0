/*
 * Brings background monitoring back after the app package is replaced, so scheduled work resumes
 * after an upgrade. It follows the same path as the boot receiver. It filters on the action,
 * injects from the application scope and exits when no user is logged in. Otherwise it schedules
 * URI monitoring and starts the jobs that match the SDK level.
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

class OnUpgradeReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var preferenceManager: CloudPreferenceManager
    @Inject
    lateinit var contentMonitor: ContentMonitor

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_PACKAGE_REPLACED) {
            return
        }

        Timber.d("Upgrade detected")
        // The fields are injected only after the action check, so broadcasts that are ignored
        // never open scopes.
        Toothpick.inject(this, Toothpick.openScopes(context.applicationContext))

        if (!preferenceManager.userLoggedIn) {
            Timber.d("User was not logged")
            return
        }

        contentMonitor.scheduleUriMonitoring()
        // On API 21 and later the v21 job classes start, plus PendingQueueCheckingJobService,
        // which has no legacy counterpart here.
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
