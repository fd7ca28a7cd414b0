/*
 * Turns upload lifecycle calls into system notifications and RxBus events. Progress reaches
 * notificationService by two throttled routes. startUpload and onPreparingProgress push into
 * eventRelay, which is sampled every 400 ms, while itemProgress goes through throttler under its
 * throttle condition. Space, suspension and file-error notices are posted directly. startUpload
 * and onPreparingProgress store the title, subtitle and cancellable flag that later itemProgress
 * events reuse, so setUploadType should come before them for the strings to match the type.
 */
package net.landevan.libpersonal.messaging

import android.annotation.SuppressLint

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.features.transfers.uploads.UploadStateUpdateEvent
import net.landevan.libpersonal.features.transfers.uploads.events.UploadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.messaging.notifications.NotificationEvent
import net.landevan.libpersonal.messaging.notifications.NotificationEventThrottleConditionImpl
import net.landevan.libpersonal.utils.QueueTable

import org.apache.commons.io.FilenameUtils

class UploadNotifierImpl @Inject constructor(
        sender: NotificationEventSender,
        bus: RxBus,
        res: AppResourceProvider,
        configuration: IConfiguration,
        notificationService: INotificationService
) : UploadNotifier {

    private val bus: RxBus = bus
    private val resources: AppResourceProvider = res
    private val configuration: IConfiguration = configuration
    private val notificationService: INotificationService = notificationService

    /**
     * Stays 0 until setUploadType is called. It selects the resource strings and the QueueTable
     * entry.
     */
    private var uploadType: Int = 0
    /**
     * Holds the last values set by startUpload or onPreparingProgress. Builders use an empty
     * string while these are null.
     */
    private var progressText: String? = null
    private var title: String? = null
    /**
     * Set from isSearch in startUpload. While true, progress notifications are built as not
     * cancellable.
     */
    private var silent: Boolean = false

    //Upload progress stream
    private val eventRelay: PublishRelay<NotificationEvent> = PublishRelay.create()
    /**
     * Carries only itemProgress events to notificationService.
     */
    private val throttler: Throttler<NotificationEvent>  = Throttler()
    private var throttleSubscription: Disposable? = null

    init {
        // The consumer and condition are set before subscribeEvents calls resubscribe on the
        // throttler.
        throttler.setConsumer { notificationService.post(it) }
        throttler.setThrottleCondition(NotificationEventThrottleConditionImpl())
        subscribeEvents()
    }

    /***
     * Called when the upload is complete
     */
    override fun onUploadFinished() {
        // Resets the sampled stream first, then posts the dashboard reload, message clear and
        // job-complete events in that order.
        subscribeEvents()
        bus.post(ReloadDashEvent.noRefreshEvent())
        bus.post(ClearMessagesEvent())
        bus.post(UploadJobCompleteEvent())
    }

    /**
     * Space is now available
     */
    override fun showSpaceAvailable() {
        // Uses notification code 188, which showSpaceAvailableTitle, showAccountSuspended and
        // showNotEnoughSpace also use.
        notificationService.post(NotificationEvent.builder()
                .setTitle(resources.getSpaceAvailable())
                .setNotificationCode(188)
                .setSubtitle(resources.getSpaceAvailableSubtitle())
                .setTicker(resources.getSpaceAvailable())
                .setCancellable(true)
                .build())
    }

    /**
     * Shows the space available notification, using the title as subtitle
     */
    override fun showSpaceAvailableTitle() {
        // The same string fills the title, subtitle and ticker.
        notificationService.post(NotificationEvent.builder()
                .setTitle(resources.getSpaceAvailable())
                .setNotificationCode(188)
                .setSubtitle(resources.getSpaceAvailable())
                .setTicker(resources.getSpaceAvailable())
                .setCancellable(true)
                .build())
    }

    override fun onUploadAborted() {
        // Like onUploadFinished, but no UploadJobCompleteEvent is posted, and messages are cleared
        // before the dashboard reload.
        subscribeEvents()
        bus.post(ClearMessagesEvent())
        bus.post(ReloadDashEvent.noRefreshEvent())
    }

    override fun showConnectionShutdown() {
        bus.post(ShowMessageEvent.createShort(resources.getUploadJobConnectionShutdown()))
    }

    override fun showTryAgainSoon() {
        bus.post(ShowMessageEvent.createShort(resources.getWillTryAgainSoon()))
    }

    override fun showAccountSuspended() {
        val title = resources.getAccountSuspended()
        notificationService.post(NotificationEvent.builder()
                .setTitle(title)
                .setNotificationCode(188)
                .setSubtitle(resources.getSkippedFileMessage(configuration.getAccountTimeLeft()))
                .setTicker(title)
                .setCancellable(true)
                .build())
    }

    override fun publishUploadState() {
        // Looks up the table with the current uploadType, so it depends on setUploadType having
        // been called first.
        bus.post(UploadStateUpdateEvent(QueueTable.getTable(uploadType)))
    }

    private fun publishQueueStatus() {
        bus.post(UploadQueueStatusUpdateEvent())
    }

    @SuppressLint("RxSubscribeOnError")
    private fun subscribeEvents() {
        // The old relay subscription is disposed before a new one replaces it. Any event still
        // held in its current 400 ms window is not delivered by it, and only one subscription is
        // left on eventRelay.
        throttler.resubscribe()
        RxUtils.disposeIfActive(throttleSubscription)
        // throttleLast emits only the newest event of each 400 ms window. For example, three
        // startUpload calls within 100 ms produce one notification.
        throttleSubscription = eventRelay
                .throttleLast(400L, TimeUnit.MILLISECONDS)
                .subscribe { notificationService.post(it) }
    }

    override fun flushPending() {
        subscribeEvents()
    }

    override fun setUploadType(uploadType: Int) {
        this.uploadType = uploadType
    }

    override fun onPreparingProgress(count: Long, total: Long) {
        title = resources.getPreparing()
        progressText = resources.getDownloadProgressMessage(uploadType, count, total)
        // count.toInt().toLong() keeps the low 32 bits. For example, 5000000000 becomes 705032704,
        // and total is handled the same way.
        eventRelay.accept(NotificationEvent.builder()
                .setTitle(title ?: "")
                .setSubtitle(progressText ?: "")
                .setProgress(count.toInt().toLong())
                .setShowStatus(true)
                .setMax(total.toInt().toLong())
                .setCancellable(!silent)
                .build())
    }

    override fun showNotEnoughSpace(path: String) {
        val title = resources.getNotEnoughSpace()
        val filename = FilenameUtils.getName(path)
        notificationService.post(NotificationEvent.builder()
                .setNotificationCode(188)
                .setTicker(title)
                .setCancellable(true)
                .setTitle(title)
                .setSubtitle(resources.getFileErrorMessage(filename))
                .build())
    }

    override fun itemProgress(count: Long, total: Long, bitRate: String, path: String) {
        // Reuses the title and progressText set earlier, and adds the bit rate as content info.
        throttler.accept(NotificationEvent.builder()
                .setTitle(title ?: "")
                .setSubtitle(progressText ?: "")
                .setProgress(count)
                .setShowStatus(true)
                .setMax(total)
                .setCancellable(!silent)
                .setContentInfo(bitRate)
                .build())
        // The bus event is posted on every call. Only the notification is throttled.
        bus.post(UploadItemStatusUpdateEvent(count, total, path))
    }

    override fun startUpload(file: String, count: Int, total: Int, isSearch: Boolean) {
        title = resources.getUploadingForType(uploadType)
        // The subtitle comes from getCancelledMessage with the item position, as in 3 of 10.
        progressText = resources.getCancelledMessage(uploadType, count, total)
        silent = isSearch
        eventRelay.accept(NotificationEvent.builder()
                .setTitle(title ?: "")
                .setSubtitle(progressText ?: "")
                .setProgress(0)
                .setShowStatus(true)
                .setMax(100)
                .setCancellable(!silent)
                .build())
        publishQueueStatus()
        // Uses the interface defaults count 0, total 100 and an empty bit rate. This posts a 0 of
        // 100 throttled notification and an item-status event for the file.
        itemProgress(path = file)
    }

    override fun showUploadMessage(total: Long, size: Long, count: Long) {
        val downloadSizeMessage = resources.getDownloadSizeMessage(uploadType, total, size, count)
        // This message is created as indefinite, while the connection and retry messages are
        // short.
        bus.post(ShowMessageEvent.createIndefinite(downloadSizeMessage))
    }
}
