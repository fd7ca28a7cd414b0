/*
 * Runs one contact backup. It exports the device contacts into a file chosen from the job's
 * creation time, uploads that file encrypted to the user's contacts folder, and records each stage
 * in the upload queue, keyed by the file's absolute path. setup must be given a non-zero creation
 * time before enqueue or run is called. enqueue adds the queue entry, while run exports (when
 * needed), uploads and deletes the file. run pauses the transfer status model and stops the
 * contact monitor on entry, restoring both at its end, and finish restores them again whatever the
 * outcome.
 */
package net.landevan.libpersonal.jobs

import java.io.File
import java.io.FileNotFoundException

import javax.inject.Inject

import timber.log.Timber

import net.landevan.ccm.listeners.ProgressListener
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.exceptions.isNoSpace
import net.landevan.libcommon.files.storage.ContactFileProvider
import net.landevan.libcommon.text.normalizePath
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadStatusUpdate
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ContactUploadNotifier
import net.landevan.libpersonal.monitorservice.ContactMonitorManager
import net.landevan.libpersonal.preferences.ContactPreferenceManager

class ContactBackupTask @Inject constructor(
    private val contactHelper: ContactBackupRestoreHelper,
    private val uploadNotifier: ContactUploadNotifier,
    private val uploadHelper: EncryptedUploadHelper,
    private val activeJobModel: TransferTaskStatusModel,
    private val configuration: IConfiguration,
    private val queueRepository: UploadQueueDataSource,
    private val contactMonitorManager: ContactMonitorManager,
    private val contactFileProvider: ContactFileProvider,
    private val contactPreferenceManager: ContactPreferenceManager
) {

    /**
     * Set by enqueue, or lazily by run; run keeps a value that is already set, so both calls on
     * one instance use the same file.
     */
    private lateinit var contactsFile: File
    /**
     * Creation time from setup; 0 means setup was never called, which checkJobCreated reports
     * through failUnexpected.
     */
    private var jobCreated = 0L

    init {
        // The registered checker only writes a log line and does nothing else.
        uploadHelper.setInterruptChecker {
            Timber.i("Interrupt in not supported")
        }
    }

    private fun stopBackup() {
        activeJobModel.pause()
        activeJobModel.startTask(1)
        contactMonitorManager.stop()
    }

    private fun startBackup() {
        activeJobModel.resume()
        activeJobModel.markStopped()
        contactMonitorManager.start()
        uploadNotifier.onUploadJobCompleted()
    }

    fun setup(jobCreated: Long) {
        this.jobCreated = jobCreated
    }

    private fun checkJobCreated() {
        if (jobCreated == 0L) {
            failUnexpected("jobCreated should not be 0")
        }
    }

    fun run() {
        checkJobCreated()
        // Paired with startBackup on the last line of run; if a step in between throws, that line
        // is not reached and only finish restores the model and monitor.
        stopBackup()
        if (!::contactsFile.isInitialized) {
            contactsFile = contactFileProvider.getContactsFile(jobCreated)
        }
        val contactsPath = contactsFile.absolutePath
        // The export runs only when the queue reports no entry for this path; otherwise the file
        // already on disk is uploaded as it is.
        if (queueRepository.existsByHash(contactsPath).not()) {
            Timber.d("[Contacts] Backup prepare started")
            prepare(contactsPath, contactsFile)
        }
        uploadFile(contactsFile, contactsPath)
        startBackup()
    }

    fun enqueue() {
        checkJobCreated()
        contactsFile = contactFileProvider.getContactsFile(jobCreated)
        Timber.d("New contact backup $jobCreated")
        val queueEntity = UploadQueueEntity().apply {
            type = 5
            // size holds the contact count here, not a byte length.
            size = contactHelper.getContactCount()
            path = contactsFile.absolutePath
        }
        queueRepository.add(queueEntity)
    }

    /**
     * The file path is the key for every status update. Status 10 is first set with 0 of the
     * contact count, then each of the two backup callbacks writes its own code (10 or 11) with the
     * processed and total counts it receives.
     */
    private fun prepare(hash: String, contactsFile: File) {
        uploadNotifier.onUploadAccountError()
        queueRepository.updateStatus(
            UploadStatusUpdate(hash, 10, 0, contactHelper.getContactCount())
        )
        contactHelper.backup(
            contactsFile,
            { processed, total ->
                uploadNotifier.onUploadItemFailed(processed, total, hash)
                queueRepository.updateStatus(UploadStatusUpdate(hash, 10, processed, total))
            },
            { processed, total ->
                uploadNotifier.onUploadItemProgress(processed, total, hash)
                queueRepository.updateStatus(UploadStatusUpdate(hash, 11, processed, total))
            }
        )
    }

    private fun uploadFile(contactsFile: File, hash: String) {
        // An empty export skips the upload but still goes through deleteAfterUpload, so the queue
        // entry still reaches status 4 and the file is removed.
        if (contactsFile.length() == 0L) {
            deleteAfterUpload(contactsFile)
            return
        }
        uploadNotifier.onUploadNotEnoughSpace()
        // If the normalized user path is "/u", the target folder is "/u/contacts/".
        val uploadPath = "${configuration.getUserPath().normalizePath()}/contacts/"
        // Status 2 starts at 0 of the file's byte length; the progress callback below moves it
        // forward as the upload reports progress.
        val statusObject = UploadStatusUpdate(hash, 2, 0, contactsFile.length())
        queueRepository.updateStatus(statusObject)
        uploadHelper.upload(
            contactsFile,
            uploadPath,
            contact = true,
            callback = ProgressListener { progress, total ->
                val progressStatus = UploadStatusUpdate(hash, 2, progress, total)
                queueRepository.updateStatus(progressStatus)
                uploadNotifier.onUploadItemCompleted(progress, total, hash)
            },
            libraryDate = -1L
        )
        // Reached only when upload returns without throwing; the file is then deleted and the
        // configuration refreshed.
        deleteAfterUpload(contactsFile)
        configuration.refresh()
    }

    private fun deleteAfterUpload(contactsFile: File) {
        // delete() runs inside the string template, which is built before the log call, so the
        // file is removed even when logging is off; its result is only logged.
        Timber.d("$contactsFile was deleted (${contactsFile.delete()}) after upload")
        val totalImported = contactHelper.getContactCount()
        uploadNotifier.onUploadJobCompleted()
        // The final status uses the contact count as both processed and total, for example 250 of
        // 250, rather than the byte counts used during upload.
        queueRepository.updateStatus(
            UploadStatusUpdate(
                contactsFile.absolutePath,
                4,
                totalImported,
                totalImported
            )
        )
        configuration.clearCache()
    }

    fun finish(success: Boolean, displayFailNotification: Boolean) {
        // Runs before the success check, so the model and monitor are restored after a failed run
        // as well.
        startBackup()
        if (success.not()) {
            return
        }
        uploadNotifier.notifyQueueStatus(displayFailNotification)
        // Auto backup is switched off only after a successful run with displayFailNotification set
        // to true.
        if (displayFailNotification) {
            contactPreferenceManager.disableContactAutoBackup()
        }
    }

    fun handleError(throwable: Throwable): Boolean {
        // Returns true only for a no-space error or a FileNotFoundException, after calling the
        // notifier's onUploadPaused; any other throwable yields false with no side effect.
        return if (throwable.isNoSpace() || throwable is FileNotFoundException) {
            uploadNotifier.onUploadPaused()
            true
        } else {
            false
        }
    }

}
