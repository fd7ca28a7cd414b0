/*
 * Implements ContactMonitorManager by scheduling or cancelling the contact monitor job with the
 * application context. Each call only forwards to ContactMonitorJobService.
 */
package net.landevan.libpersonal.monitorservice

import android.app.Application

import javax.inject.Inject

import net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService

class ContactMonitorManagerImpl @Inject constructor(
    private val application: Application
) : ContactMonitorManager {
    override fun start() {
        ContactMonitorJobService.schedule(application)
    }

    override fun stop() {
        ContactMonitorJobService.cancel(application)
    }
}
