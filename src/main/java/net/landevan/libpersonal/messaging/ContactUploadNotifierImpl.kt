/*
 * Turns contact upload callbacks into NotificationEventSender calls and RxBus events. Progress and
 * completion updates at an item's ends (progress 0 or equal to total) go straight to the sender
 * and restart the throttled subscription. Values in between pass through a relay that is
 * rate-limited before reaching the sender. Every item callback also posts an
 * UploadItemStatusUpdateEvent. The space, account, pause and job-completion callbacks send fixed
 * codes and post an UploadQueueStatusUpdateEvent, and only job completion delays that post.
 */
package net.landevan.libpersonal.messaging

import android.annotation.SuppressLint
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.uploads.events.UploadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent

class ContactUploadNotifierImpl @Inject
constructor(private val sender: NotificationEventSender, private val bus: RxBus) : ContactUploadNotifier {

    // Carries only intermediate updates. It is declared above the init block because Kotlin runs
    // initializers in order, so the relay must exist before init subscribes to it.
    private val mPublishSubject = PublishRelay.create<NotificationData>()

    // Null until init runs. It is replaced each time an endpoint update calls subscribeThrottled.
    private var mThrottleSubscription: Disposable? = null


    init {
        subscribeThrottled()
    }

    // type is the sender kind: 1 for progress callbacks and 2 for completion callbacks.
    class NotificationData(val type: Int, val currentProgress: Int, val totalProgress: Int)

    override fun onUploadItemProgress(progress: Long, total: Long, path: String) {
        /**
         * Progress 0 or 1 posts a queue status event, so the queue view refreshes as each item
         * starts.
         */
        if (progress <= 1) {
            postQueueStatus()
        }

        /**
         * With total 10: progress 0 and progress 10 are sent directly, while progress 4 goes
         * through the relay. toInt keeps only the low 32 bits, so values beyond Int range wrap
         * before reaching the sender, although the bus event keeps the Long values.
         */
        if (progress == 0L || progress == total) {
            sender.sendProgress(1, progress.toInt(), total.toInt())
            // Restarting ends the current throttle window, so the next intermediate value is
            // forwarded at once instead of being suppressed by the previous window.
            subscribeThrottled()
        } else {
            mPublishSubject.accept(NotificationData(1, progress.toInt(), total.toInt()))
        }
        bus.post(UploadItemStatusUpdateEvent(progress, total, path))
    }

    override fun onUploadItemCompleted(progress: Long, total: Long, path: String) {
        if (progress == 0L || progress == total) {
            sender.sendProgress(2, progress.toInt(), total.toInt())
            subscribeThrottled()
        } else {
            mPublishSubject.accept(NotificationData(2, progress.toInt(), total.toInt()))
        }
        bus.post(UploadItemStatusUpdateEvent(progress, total, path))
    }

    override fun onUploadNotEnoughSpace() {
        sender.sendEvent(6)
        postQueueStatus()
    }

    override fun onUploadAccountError() {
        sender.sendEvent(2)
        postQueueStatus()
    }

    // Forwards at most one intermediate progress update per second
    @SuppressLint("RxSubscribeOnError")
    private fun subscribeThrottled() {
        // The old subscription is disposed so that only one subscription forwards relay items;
        // otherwise each update would be sent once per live subscription.
        if (mThrottleSubscription != null) {
            mThrottleSubscription!!.dispose()
        }
        mThrottleSubscription = mPublishSubject
                .throttleFirst(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe { data -> sender.sendProgress(data.type, data.currentProgress, data.totalProgress) }
    }

    override fun onUploadPaused() {
        sender.sendStatus(201)
        postQueueStatus()
    }

    override fun onUploadItemFailed(progress: Long, total: Long, path: String) {
        // Failures skip the relay and post no queue status event.
        sender.sendProgress(6, progress.toInt(), total.toInt())
        bus.post(UploadItemStatusUpdateEvent(progress, total, path))
    }

    override fun onUploadJobCompleted() {
        sender.sendEvent(3)
        // Job completion is the only path here that uses postDelayed, with 2000 passed as the
        // delay.
        postQueueStatus(true)
        bus.post(UploadJobCompleteEvent())
    }

    override fun notifyQueueStatus(active: Boolean) {
        // Only the sender is told; no bus event is posted.
        sender.sendStatus(if (active) 206 else 205)
    }

    private fun postQueueStatus(delayed: Boolean = false) {
        if (delayed) {
            bus.postDelayed(UploadQueueStatusUpdateEvent(), 2000)
        } else {
            bus.post(UploadQueueStatusUpdateEvent())
        }
    }

}
