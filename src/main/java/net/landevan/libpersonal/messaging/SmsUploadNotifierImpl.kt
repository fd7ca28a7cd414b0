/*
 * Maps SMS upload queue callbacks to notification codes on NotificationEventSender and
 * queue-status events on RxBus. Queued and error calls refresh the queue status at once, while
 * completion delays it and then announces the finished job.
 */
package net.landevan.libpersonal.messaging

import javax.inject.Inject

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.uploads.events.UploadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent

class SmsUploadNotifierImpl @Inject constructor(
        private val sender: NotificationEventSender,
        private val bus: RxBus
) : SmsUploadNotifier {

    override fun onUploadQueued() {
        sender.sendEvent(4)
        publishQueueStatus()
    }

    override fun onUploadComplete() {
        sender.sendEvent(3)
        // The delayed refresh is posted with 2000 before UploadJobCompleteEvent, which itself goes
        // out immediately.
        publishQueueStatus(true)
        bus.post(UploadJobCompleteEvent())
    }

    override fun onUploadError() {
        sender.sendEvent(5)
        // An error refreshes the status immediately, the same as onUploadQueued.
        publishQueueStatus()
    }

    private fun publishQueueStatus(delay: Boolean = false) {
        if (delay) {
            bus.postDelayed(UploadQueueStatusUpdateEvent(), 2000)
        } else {
            bus.post(UploadQueueStatusUpdateEvent())
        }
    }

}
