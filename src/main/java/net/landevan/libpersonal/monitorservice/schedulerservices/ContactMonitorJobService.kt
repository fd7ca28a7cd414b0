/*
 * Runs as a job triggered by changes to the contacts content URI and queues a contacts backup when
 * modified contacts are counted. onStartJob first checks for the READ_CONTACTS permission and for
 * a running transfer or restore, and only then asks the repository how many contacts changed.
 * schedule and cancel share one fixed tag, so the job cancel removes is the job schedule
 * registered.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import timber.log.Timber

import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import com.firebase.jobdispatcher.JobParameters
import io.reactivex.Completable
import javax.inject.Inject
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.cancelJob
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class ContactMonitorJobService : MonitorJobService() {
    @Inject
    lateinit var autoBackupManager: AutoBackupManager

    @Inject
    lateinit var contactRepository: ContactRepository

    @Inject
    lateinit var taskStatus: TransferTaskStatusModel

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        // Without READ_CONTACTS nothing can be read. The job is completed and false is returned,
        // meaning no work continues in the background.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            Timber.d("No contacts permission can't monitor anything")
            completeJob(job)
            return false
        }

        // While a transfer is paused or a restore has been requested, no backup is queued.
        // Instead, failJob is called with reschedule set to true and false is returned.
        if (taskStatus.isPaused() || taskStatus.isRestoreRequested()) {
            Timber.d("Contact operation is running")
            failJob(job, reschedule = true)
            return false
        }

        // Counting runs on the scanner scheduler, and the callbacks run on the network scheduler.
        // The subscription is held in disposables, and true is returned below because the result
        // arrives later.
        disposables.add(contactRepository
                .getCountOfModifiedContacts()
                .flatMapCompletable {
                    // A count of 0 ends with an empty completion, so completeJob still runs but
                    // nothing is queued. For example, a count of 3 queues one contacts backup
                    // through queueContacts(true).
                    if (it == 0L) {
                        Timber.d("No modifications detected on contacts")
                        return@flatMapCompletable Completable.complete()
                    }
                    Timber.d("$it modifications detected on contacts")
                    autoBackupManager.queueContacts(true)
                }
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({
                    completeJob(job)
                }, {
                    // The error is logged first and then passed to failJob along with the job.
                    Timber.w(it)
                    failJob(job, it)
                }))
        return true
    }

    /**
     * Returning false asks the dispatcher not to retry a job that is stopped early.
     */
    override fun onStopJob(job: JobParameters): Boolean = false

    companion object {

        fun schedule(context: Context) {
            scheduleContentUriJob(
                    context,
                    contentUris = listOf(ContactsContract.Contacts.CONTENT_URI),
                    tag = "net.landevan.cloud.jobs.CONTACT_MONITOR",
                    serviceClass = ContactMonitorJobService::class
            )
        }

        /**
         * Only cancels the CONTACT_MONITOR job; schedule does the scheduling.
         */
        fun cancel(applicationContext: Context) {
            cancelJob(applicationContext, "net.landevan.cloud.jobs.CONTACT_MONITOR")
        }
    }
}
