/*
 * Turns contact download callbacks into sender calls and bus events. Progress goes to the sender
 * unthrottled as kind 7 and is mirrored as a DownloadItemStatusUpdateEvent. Completion,
 * cancellation and error each post a DownloadQueueStatusUpdateEvent, and only completion delays
 * it.
 */
package net.landevan.libpersonal.messaging

import javax.inject.Inject
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadJobCompleteEvent

class ContactsDownloadNotifierImpl @Inject
constructor(private val sender: NotificationEventSender, private val bus: RxBus) : ContactsDownloadNotifier {

    // The Longs are narrowed with toInt for the sender, while the bus event keeps the full values.
    override fun onContactDownloadProgress(progress: Long, total: Long, file: String) {
        sender.sendProgress(7, progress.toInt(), total.toInt())
        bus.post(DownloadItemStatusUpdateEvent(progress, total, file))
    }

    override fun onContactsDownloadComplete() {
        // Completion also posts DownloadJobCompleteEvent right away, before the delayed queue
        // status arrives.
        sender.sendEvent(3)
        postQueueStatus(true)
        bus.post(DownloadJobCompleteEvent())
    }

    override fun onContactsDownloadCancelled() {
        sender.sendEvent(7)
        postQueueStatus()
    }

    override fun onContactsDownloadError() {
        sender.sendStatus(204)
        postQueueStatus()
    }

    private fun postQueueStatus(delayed: Boolean = false) {
        if (delayed) {
            bus.postDelayed(DownloadQueueStatusUpdateEvent(), 2000)
        } else {
            bus.post(DownloadQueueStatusUpdateEvent())
        }
    }
}
