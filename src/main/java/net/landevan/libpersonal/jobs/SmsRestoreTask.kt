/*
 * Restores saved SMS messages to the device, tracked as an entry in the download queue. setup
 * stores the creation value that names the entry's file, enqueue adds the entry, and run performs
 * the restore while updating queue status and the notifier. Both enqueue and run need setup first,
 * since they check that the value is nonzero.
 */
package net.landevan.libpersonal.jobs

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.SmsDownloadNotifier
import net.landevan.libsms.helpers.SmsHelper

class SmsRestoreTask @Inject constructor(
    private val notifier: SmsDownloadNotifier,
    private val activeJobModel: TransferTaskStatusModel,
    private val smsRepository: SmsRepository,
    private val helper: SmsHelper,
    private val queueRepository: DownloadQueueDataSource
) {
    private var created = 0L

    /**
     * Key that ties every queue update to the same entry; a created value of 42 gives
     * "sms_42.json".
     */
    private val smsFile get() = "sms_$created.json"

    fun setup(created: Long) {
        this.created = created
    }

    fun enqueue() {
        checkCreated()
        queueRepository.add(
            DownloadQueueEntity().apply {
                type = 6
                file = smsFile
                // size holds the message count from the repository, the same figure run later uses
                // as max.
                size = smsRepository.getRestoreCount()
            }
        )
    }

    fun release() {
        activeJobModel.markStopped()
        // Retries used up or the job cancelled: the default SMS app is given back and the
        // listener dropped, as at the end of a run.
        helper.restoreDefaultSmsApp()
        smsRepository.setRestoreProgressListener(null)
    }

    fun run() {
        checkCreated()

        activeJobModel.startTask(2)

        // Read once here; the closing update reports this count as both progress and max, e.g. 120
        // of 120, whatever the listener last sent.
        val restoreCount = smsRepository.getRestoreCount()

        Timber.d("Starting the task of restoring %d messages", restoreCount)

        notifier.onSmsDownloadFailed()
        queueRepository.updateStatus(
            DownloadStatusUpdate(
                filePath = smsFile,
                status = 1,
                max = restoreCount
            )
        )

        // Each callback rewrites the entry with the live restored and count values and forwards
        // them to the notifier.
        smsRepository.setRestoreProgressListener { restored, count ->
            queueRepository.updateStatus(
                DownloadStatusUpdate(
                    filePath = smsFile,
                    status = 1,
                    progress = restored,
                    max = count
                )
            )
            notifier.onSmsDownloadProgress(restored, count, smsFile)
        }

        smsRepository.restoreToLocal()

        queueRepository.updateStatus(
            DownloadStatusUpdate(
                filePath = smsFile,
                status = 4,
                progress = restoreCount,
                max = restoreCount
            )
        )
        notifier.onSmsDownloadComplete()

        activeJobModel.markStopped()

        helper.restoreDefaultSmsApp()
        // Clearing the listener keeps later restores from writing to this entry.
        smsRepository.setRestoreProgressListener(null)
    }

    private fun checkCreated() {
        if (created == 0L) {
            failUnexpected("created should not be 0")
        }
    }
}
