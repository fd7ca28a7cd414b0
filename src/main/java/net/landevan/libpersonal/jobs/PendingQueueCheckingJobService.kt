/*
 * Periodically checks the upload queue and re-adds unfinished uploads when no transfer is active.
 * Callers schedule it through start or scheduleQueueCheck, which register job id 2500 with
 * JobScheduler to run every 30 minutes and persist across reboots; cancel removes the same id. On
 * each run, onStartJob checks login, the allowed network and whether the queue has items. It then
 * reads the JobManager job count and the transfer status, and only when both show idle does it add
 * one UploadJob per incomplete task.
 */
package net.landevan.libpersonal.jobs

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.birbit.android.jobqueue.JobManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.pendingJob
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService

class PendingQueueCheckingJobService : MonitorJobService() {

    @Inject
    lateinit var jobManager: JobManager
    @Inject
    lateinit var queue: UploadQueueRepository
    @Inject
    lateinit var transferTaskStatusModel: TransferTaskStatusModel
    @Inject
    lateinit var autoBackupManager: AutoBackupManager
    @Inject
    lateinit var networkInfoProvider: NetworkInfoProvider

    /**
     * All work finishes on the calling thread before returning, so every path returns false to
     * tell JobScheduler nothing is still running. An early false skips the check without adding
     * any jobs.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        super.onStartJob(params)

        if (!preferenceManager.userLoggedIn) {
            Timber.d("user not logged in")
            return false
        }

        if (!networkInfoProvider.isAllowed(preferenceManager.model.getEnabledNetwork())) {
            Timber.d("user settings wont allow upload on current network")
            return false
        }

        if (!queue.hasQueue()) {
            Timber.d("check didn't find any items in queue")
            return false
        }

        // Blocks until the job count is known, then re-adds incomplete uploads when nothing is running
        runBlocking(Dispatchers.Default) {
            // runBlocking holds the callback thread until the count is back and any jobs have been
            // added.
            val count: Int = async(Dispatchers.Default) { jobManager.count() }.await()

            val running = transferTaskStatusModel.isRunning()
            // Example: a count of 0 with no running transfer adds one UploadJob per incomplete
            // task, while a count of 3 or a running transfer adds nothing.
            if (!running && count == 0) {
                val incompleteTasks = queue.getIncompleteTasks()
                Timber.d("transfer running: $running -- count: $count -> $incompleteTasks")
                incompleteTasks.map { UploadJob(it.type, it.auto) }.forEach { jobManager.addJob(it) }
            }
        }

        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {
        /** The app's receivers and services start the queue check under this name. */
        fun start(context: Context) = scheduleQueueCheck(context)

        fun cancel(context: Context) = cancelQueueCheck(context)

        fun scheduleQueueCheck(context: Context) {
            Timber.d("Scheduling job checker")
            val jobScheduler: JobScheduler = context.getJobScheduler()

            // Returns early when job 2500 is already pending, so repeated starts keep the existing
            // schedule instead of replacing it.
            if (jobScheduler.pendingJob(2500) != null) {
                Timber.d("Job was already scheduled, no need to reschedule")
                return
            }
            val checker = ComponentName(context, PendingQueueCheckingJobService::class.java)

            val result = jobScheduler.schedule(JobInfo.Builder(2500, checker)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(TimeUnit.MINUTES.toMillis(30))
                    .setPersisted(true)
                    .setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_LINEAR)
                    .build())

            // A rejected schedule throws, so callers of start see the failure.
            if (result != JobScheduler.RESULT_SUCCESS)
                throw IllegalStateException("Scheduling queue check failed")
            Timber.d("Scheduling job check was successful")
        }

        /**
         * Uses the same id, 2500, as scheduleQueueCheck.
         */
        fun cancelQueueCheck(context: Context) {
            Timber.d("Cancelling queue check")
            context.getJobScheduler().cancel(2500)
        }
    }
}
