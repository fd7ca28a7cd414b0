/*
 * Implements logout-time cancellation by calling static cancel helpers with the Application
 * context, and picks one of two scheduler families by API level.
 */
package net.landevan.cloud.service

import android.app.Application
import android.os.Build

import javax.inject.Inject

import net.landevan.libpersonal.jobs.PendingQueueCheckingJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService
import net.landevan.libpersonal.network.session.v21.PingService

class StopServicesOnLogoutUseCaseImpl @Inject constructor(private val application: Application) :
    StopServicesOnLogoutUseCase {
    override fun stop() {
        // On Lollipop (API 21) and later, the v21 job services are cancelled, including the
        // pending-queue checker; older devices cancel only the periodic check and ping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PendingQueueCheckingJobService.cancel(application)
            PeriodicCheckJobService.cancel(application)
            PingService.cancel(application)
        }
        else {
            net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService.cancel(application)
            net.landevan.libpersonal.network.session.PingService.cancel(application)
        }
    }
}
