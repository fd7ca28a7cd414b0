/*
 * Drives content monitoring. start prepares the database, schedules the per-type URI monitor jobs,
 * subscribes to manual scan events on the bus and runs a first scan. Scans run on the scanner
 * scheduler and post ContentScanCompleteEvent for each result. scanJob tracks the current scan so
 * that a new scan is not started while one runs. Contact scheduling runs separately through a
 * delayed coroutine held in contactJob. stopMonitoring only unregisters from the bus, so scheduled
 * jobs stay until cancelUriMonitoring or stopContactMonitoring is called.
 */
package net.landevan.libpersonal.monitorservice

import android.app.Application

import io.reactivex.disposables.Disposable

import io.reactivex.functions.Consumer

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.isNotDisposedOrNull
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v24.AudioMonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v24.DocumentMonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v24.PhotoMonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v24.VideoMonitorJobService

class ContentMonitor @Inject constructor(
    private val bus: RxBus,
    private val context: Application,
    private val scanner: ContentScanner,
    private val storageUtilities: DBStorageUtilities,
    private val appRxSchedulers: AppRxSchedulers
) {
    /**
     * Subscription of the latest scan. scan() checks it to avoid starting overlapping scans.
     */
    private var scanJob: Disposable? = null
    /**
     * Pending delayed scheduling of the contact monitor. startContactMonitoring launches a new one
     * only when this is null or completed, so repeated calls during the 800 ms delay don't stack
     * up.
     */
    private var contactJob: Deferred<Unit>? = null

    fun stopMonitoring() {
        Timber.d("Stopping content monitor functionality")
        // This stops the reaction to StartContentScanEvent only. It does not cancel a running scan
        // or any scheduled job.
        bus.unregister(this)
    }

    fun stopContactMonitoring() {
        GlobalScope.async(Dispatchers.Default) {
            // Waits until the pending scheduling coroutine is cancelled, so it cannot schedule the
            // job again after the cancel below.
            contactJob?.let { job -> job.cancelAndJoin() }
            ContactMonitorJobService.cancel(context)
        }
    }

    fun cancelUriMonitoring() {
        Timber.d("Cancelling uri monitoring")
        // API 24 and above uses the v24 job services, and older versions use those in the base
        // package. Both branches cancel the same five content types.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            PhotoMonitorJobService.cancel(context)
            VideoMonitorJobService.cancel(context)
            AudioMonitorJobService.cancel(context)
            DocumentMonitorJobService.cancel(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService.cancel(context)
        } else {
            net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService.cancel(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService.cancel(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService.cancel(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService.cancel(context)
            ContactMonitorJobService.cancel(context)
        }
    }

    fun start() {
        Timber.d("Starting content monitoring functionality")
        // The database is initialized before any job is scheduled or any scan starts.
        storageUtilities.initDB()
        scheduleUriMonitoring()

        // Each StartContentScanEvent triggers scan(). If a scan is still running, that call only
        // runs onDone.
        bus.register(this, StartContentScanEvent::class.java) {
            Timber.d("Manual scan event initiated")
            scan()
        }

        Timber.d("Starting File Monitor service")
        scan()
    }

    fun startContactMonitoring() {
        if (contactJob == null || contactJob?.isCompleted == true) {
            contactJob = GlobalScope.async(Dispatchers.Default) {
                // short pause before the contact monitor is scheduled
                delay(800)
                ContactMonitorJobService.schedule(context)
            }
        }
    }

    fun scheduleUriMonitoring() {
        Timber.d("Scheduling uri monitoring")
        // This mirrors the version split in cancelUriMonitoring, which cancels the same job
        // classes that are scheduled here.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            PhotoMonitorJobService.schedule(context)
            VideoMonitorJobService.schedule(context)
            AudioMonitorJobService.schedule(context)
            DocumentMonitorJobService.schedule(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService.schedule(context)
        } else {
            net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService.schedule(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService.schedule(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService.schedule(context)
            net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService.schedule(context)
            ContactMonitorJobService.schedule(context)
        }
    }

    /**
     * onDone runs once per call. It runs after the scan ends, on success or error, through
     * doAfterTerminate. If a scan is already in progress, it runs at once on a background
     * coroutine.
     */
    fun scan(onDone: () -> Unit = {}) {
        if (scanJob.isNotDisposedOrNull) {
            Timber.d("Running a scan already...")
            GlobalScope.async(Dispatchers.Default) { onDone() }
            return
        }

        // The previous subscription is replaced only after the check above found it inactive.
        scanJob = scanner.scanAll()
            .subscribeOn(appRxSchedulers.scanner)
            .doAfterTerminate(onDone)
            .subscribe(object : Consumer<Int> {
                // The completion event is posted for each emitted count, even when the count is
                // zero.
                override fun accept(count: Int?) {
                    Timber.d("After scan $count new files detected")
                    bus.post(ContentScanCompleteEvent())
                }
            }, { Timber.e(it, "scanner failed due to error") })
    }
}
