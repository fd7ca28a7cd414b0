/*
 * Starts CloudService through the IServiceStarter contract, and calls startService only after a
 * running check reports false.
 */
package net.landevan.cloud.service

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.utils.Utils

class ServiceStarter @Inject constructor(val context: Application) : IServiceStarter {
    override fun start() {
        startServiceIfNotRunning(context, CloudService::class.java)
    }

    fun startServiceIfNotRunning(context: Context, serviceClass: Class<out Service>) {
        // The result is logged either way, so a debug log shows whether a start call was skipped.
        val running: Boolean = Utils.isServiceRunning(context, serviceClass)
        Timber.d("service " + serviceClass.name + " was running " + running)
        if (!running) {
            context.startService(Intent(context, serviceClass))
        }
    }
}
