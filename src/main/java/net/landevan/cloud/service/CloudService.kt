/*
 * A long-running service with no binding that hosts monitoring and backup for the session.
 * onCreate opens a Toothpick scope under the application and injects the fields. It then registers
 * the connectivity receiver and wires session callbacks that start or stop content monitoring and
 * auto backup. onStartCommand starts the session, cancels queued jobs and registers the cancel
 * receiver. onDestroy releases the session, stops both listeners, unregisters the receivers and
 * closes the scope. The service is also the ForegroundSupport handed to the notification service,
 * which can move it into or out of the foreground.
 */
package net.landevan.cloud.service

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import javax.inject.Inject
import timber.log.Timber
import toothpick.Toothpick
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.features.transfers.queue.QueueStatusManager
import net.landevan.libpersonal.jobs.PendingQueueCheckingJobService
import net.landevan.libpersonal.messaging.notifications.ForegroundSupport
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService
import net.landevan.libpersonal.network.NetworkStateMonitor

class CloudService : Service(), ForegroundSupport {

    @Inject
    internal lateinit var networkStateReceiver: NetworkStateMonitor
    @Inject
    internal lateinit var notificationService: INotificationService
    @Inject
    internal lateinit var cancelReceiver: CancelTransfersReceiver
    @Inject
    internal lateinit var sessionManager: SessionManager
    @Inject
    internal lateinit var autoBackupManager: AutoBackupManager
    @Inject
    internal lateinit var contentMonitor: ContentMonitor
    @Inject
    internal lateinit var queueManager: QueueStatusManager

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        // The scope is a child of the application scope, so application bindings resolve here;
        // onDestroy closes it.
        val scope = Toothpick.openScopes(application, this)
        super.onCreate()
        Toothpick.inject(this, scope)
        notificationService.setForegroundSupport(this)
        registerReceiver(networkStateReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        sessionManager.setOnSessionActive {
            Timber.d("Session is active")
            contentMonitor.start()
            autoBackupManager.start()
        }
        sessionManager.setOnSessionTerminated {
            Timber.d("Session is terminated")
            autoBackupManager.stopListening()
            contentMonitor.stopMonitoring()
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PeriodicCheckJobService.startMonitoring(this)
        } else {
            net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService.start(this)
            PendingQueueCheckingJobService.start(this)
        }
    }

    override fun onDestroy() {
        sessionManager.release()
        autoBackupManager.stopListening()
        contentMonitor.stopMonitoring()
        // cancelReceiver is registered only in onStartCommand, so it may not be registered here;
        // Android then throws IllegalArgumentException, which unregisterReceiverSafely logs and
        // swallows.
        unregisterReceiverSafely(cancelReceiver)
        unregisterReceiverSafely(networkStateReceiver)
        Timber.d("[Service] Destroyed")
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    fun unregisterReceiverSafely(receiver: BroadcastReceiver?) {
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Failed to unregister")
        }
    }

    override fun startForeground2(id: Int, notification: Notification) {
        startForeground(id, notification)
    }

    /**
     * Passing true also removes the foreground notification.
     */
    override fun stop() {
        stopForeground(true)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        Timber.d("The application is getting killed by the OS")
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Timber.d("Task was removed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sessionManager.start()
        queueManager.cancelAllJobs()
        registerReceiver(cancelReceiver, CancelTransfersReceiver.filter)
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, and it is never read.
        return Service.START_STICKY
    }
}
