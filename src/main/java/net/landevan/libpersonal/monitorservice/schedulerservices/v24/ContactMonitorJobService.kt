/*
 * Watches the device contacts for changes and queues a contacts auto-backup when the repository
 * reports modified contacts. The system starts onStartJob, which stops early without the contacts
 * permission or while a contact transfer is paused or a restore is requested. Otherwise it counts
 * modified contacts on the scanner scheduler and finishes on the network scheduler. After a
 * successful run the companion's schedule re-registers the job on the contacts URI for the next
 * change.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import timber.log.Timber

import android.Manifest
import android.annotation.TargetApi
import android.app.job.JobParameters
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.ContactsContract
import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.scheduleMonitoringJob
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService

@TargetApi(Build.VERSION_CODES.N)
class ContactMonitorJobService : MonitorJobService() {
    @Inject lateinit var autoBackupManager: AutoBackupManager
    @Inject lateinit var contactRepository: ContactRepository
    /**
     * Checked before any scan so that monitoring stands aside while a contact operation is paused
     * or a restore has been requested.
     */
    @Inject lateinit var taskStatus: TransferTaskStatusModel
    @Inject lateinit var appRxSchedulers: AppRxSchedulers

    /**
     * Returning true tells JobScheduler that the work continues asynchronously until completeJob
     * or failJob runs in the subscription below.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        super.onStartJob(params)

        params ?: throw IllegalStateException("null job parameters")

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            Timber.d("No contacts permission can't monitor anything")
            // The job ends here as complete, not failed, and is not scheduled again from this
            // path.
            completeJob(params)
            return false
        }

        if (taskStatus.isPaused() || taskStatus.isRestoreRequested()) {
            Timber.d("Contact operation is running")
            // Returning false together with failJob tells the system that no asynchronous work is
            // left running.
            failJob(params, null, true)
            return false
        }

        // Kept in the inherited disposables so the subscription's lifetime is tied to the service.
        disposables += contactRepository.getCountOfModifiedContacts()
                .flatMapCompletable { detectedChanges: Long ->
                    if (detectedChanges == 0L) {
                        Timber.d("No modifications detected on contacts")
                        // Zero changes still complete normally, so the success branch finishes the
                        // job and re-registers it.
                        Completable.complete()
                    } else {
                        Timber.d("$detectedChanges modifications detected on contacts")
                        autoBackupManager.queueContacts(true)
                    }
                }
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({
                    completeJob(params)
                    // This runs only on success; an error ends the job through failJob without
                    // calling schedule from this path.
                    schedule(this)
                }, { error ->
                    Timber.w(error)
                    failJob(params, error)
                })

        return true
    }

    override fun onStopJob(job: JobParameters?): Boolean {
        // Returning false asks JobScheduler not to retry this run after it is stopped.
        return false
    }

    companion object {
        fun cancel(context: Context) = context.getJobScheduler().cancel(SCHEDULED_JOB_ID)

        fun schedule(context: Context) {
            // Any pending job with the same ID is cancelled first, so repeated calls leave a
            // single registration.
            cancel(context)

            scheduleMonitoringJob(context, ContactsContract.Contacts.CONTENT_URI, SCHEDULED_JOB_ID,
                    ContactMonitorJobService::class.java)
        }

        private const val SCHEDULED_JOB_ID = 2015
    }
}
