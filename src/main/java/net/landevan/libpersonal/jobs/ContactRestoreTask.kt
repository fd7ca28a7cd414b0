/*
 * Restores contacts from the backup identified by the creation timestamp, pausing the contact
 * monitor for the duration and recording progress against a download-queue entry. `setup` must
 * first store a nonzero timestamp, because `enqueue` and `run` both check it and the file name is
 * built from it. `run` stops monitoring, then subscribes to the helper's restore and sends each
 * progress callback to both the notifier and the queue. It writes status 4 on success or -1 on
 * failure. `doFinally` restarts monitoring and calls `onComplete` however the restore ends, and
 * `restart` disposes the running restore through `disposables`.
 */
package net.landevan.libpersonal.jobs

import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

import javax.inject.Inject
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ContactsDownloadNotifier
import net.landevan.libpersonal.monitorservice.ContactMonitorManager

class ContactRestoreTask
    @Inject
    constructor(
        private val helper: ContactBackupRestoreHelper,
        private val model: ContactsModel,
        private val activeJobModel: TransferTaskStatusModel,
        private val downloadQueueRepository: DownloadQueueDataSource,
        private val downloadNotifier: ContactsDownloadNotifier,
        private val contactMonitorManager: ContactMonitorManager,
    ) {
        // Holds the restore subscription from `run`; clearing it disposes the restore, which still
        // triggers `doFinally`.
        private val disposables = CompositeDisposable()
        // Stays zero until `setup` is called, and `checkCreated` rejects zero.
        private var created: Long = 0

        // For example, `created` 1700 gives "contacts_1700.json", the same name used by `enqueue`
        // and every status update.
        private val contactsFile: String
            get() = "contacts_$created.json"

        // Undoes `stop`, resuming monitoring and clearing the restore request.
        fun start() {
            contactMonitorManager.start()
            activeJobModel.clearRestoreRequest()
        }

        fun setup(created: Long) {
            this.created = created
        }

        // The entry's size is the active contact count at the moment of the call.
        fun enqueue() {
            checkCreated()
            downloadQueueRepository.add(
                DownloadQueueEntity()
                    .apply {
                        this.type = 5
                        this.file = contactsFile
                        this.size = model.totalActiveContacts
                    },
            )
        }

        fun restart() {
            disposables.clear()
            start()
        }

        fun checkCreated() {
            if (created == 0L) {
                failUnexpected("created should not be zero")
            }
        }

        // Pauses monitoring and sets the restore request, and `start` reverses both.
        fun stop() {
            contactMonitorManager.stop()
            activeJobModel.requestRestore()
        }

        fun run(onComplete: () -> Unit) {
            checkCreated()
            stop()
            downloadNotifier.onContactsDownloadCancelled()
            // Before the restore begins, marks the file as status 1 with progress 0 of the total.
            downloadQueueRepository.updateStatus(
                DownloadStatusUpdate(
                    contactsFile,
                    1,
                    0,
                    model.totalActiveContacts,
                ),
            )
            // Each progress callback passes `restored` and `total` straight into a status-1
            // update, so the queue tracks the same counts the notifier shows.
            disposables.add(
                helper.restore(
                    model.activeContacts,
                    model.totalActiveContacts,
                ) { restored, total ->
                    downloadNotifier.onContactDownloadProgress(restored, total, contactsFile)
                    // updating db with progress
                    downloadQueueRepository.updateStatus(
                        DownloadStatusUpdate(
                            contactsFile,
                            1,
                            restored,
                            total,
                        ),
                    )
                }.doFinally {
                    // Runs after success, error or disposal, so monitoring always restarts and
                    // `onComplete` fires in every case.
                    start()
                    onComplete()
                }
                    .subscribe({
                        downloadNotifier.onContactsDownloadComplete()
                        // On success, progress is written as 0 with the total as max, under status
                        // 4.
                        downloadQueueRepository.updateStatus(
                            DownloadStatusUpdate(
                                contactsFile,
                                4,
                                0,
                                model.totalActiveContacts,
                            ),
                        )
                    }, {
                        downloadNotifier.onContactsDownloadError()
                        // The failure update keeps the defaults, progress 0 and max -1.
                        downloadQueueRepository.updateStatus(
                            DownloadStatusUpdate(
                                contactsFile,
                                -1,
                            ),
                        )
                        Timber.w(it, "Failed")
                    }),
            )
            // Monitoring resumes in doFinally, once the restore has ended or been disposed.
        }
    }
