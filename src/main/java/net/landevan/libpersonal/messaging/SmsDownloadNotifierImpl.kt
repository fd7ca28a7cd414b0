/*
 * Turns SMS download lifecycle callbacks into notification codes for NotificationEventSender and
 * events on RxBus. Failure and progress report at once, while completion delays its queue-status
 * refresh and then posts a job-complete event.
 */
package net.landevan.libpersonal.messaging

import javax.inject.Inject

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadJobCompleteEvent

class SmsDownloadNotifierImpl @Inject constructor(
        private val sender: NotificationEventSender,
        private val bus: RxBus
) : SmsDownloadNotifier {

    override fun onSmsDownloadFailed() {
        sender.sendEvent(8)
        // The queue status is posted at once, with no delay.
        publishQueueStatus()
    }

    override fun onSmsDownloadComplete() {
        sender.sendEvent(3)
        // The refresh is posted with a delay of 2000. The DownloadJobCompleteEvent on the next
        // line is posted immediately, so it is sent before the refresh.
        publishQueueStatus(true)
        bus.post(DownloadJobCompleteEvent())
    }

    private fun publishQueueStatus(delay: Boolean = false) {
        if (delay) {
            // A fresh event object is built on each call, so no event instance is shared between
            // posts.
            bus.postDelayed(DownloadQueueStatusUpdateEvent(), 2000)
        } else {
            bus.post(DownloadQueueStatusUpdateEvent())
        }
    }

    override fun onSmsDownloadProgress(total: Long, current: Long, smsFile: String) {
        // The sender gets Int values from toInt(), while the bus event below carries the full Long
        // values and the file name.
        sender.sendProgress(8, total.toInt(), current.toInt())
        bus.post(DownloadItemStatusUpdateEvent(total, current, smsFile))
    }
}
