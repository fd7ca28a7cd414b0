/*
 * Turns bus events and direct calls into Android notifications for sync, transfer progress, errors
 * and forced updates, and mirrors progress into TransferProgressModel. The constructor subscribes
 * handlers to the bus and creates notification channels on Android O and later. Progress updates
 * reuse one builder and are throttled by subtitle and time. Notification id 88 carries both sync
 * and progress and may be promoted to a foreground notification through the ForegroundSupport set
 * by setForegroundSupport. A silent-upload preference suppresses error and progress notifications
 * and cancels any that are already showing.
 */
package net.landevan.cloud.messaging

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationCompat as Notifications
import javax.inject.Inject
import timber.log.Timber
import net.landevan.cloud.R
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.libcommon.PercentageCalculator
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.forceupdate.ShowForceUpdateNotification
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.messaging.ClearMessagesEvent
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider
import net.landevan.libpersonal.messaging.notifications.ForegroundSupport
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.messaging.notifications.NotificationChannels
import net.landevan.libpersonal.messaging.notifications.NotificationEvent
import net.landevan.libpersonal.monitorservice.RemoteDataSyncStartedEvent

class NotificationService @Inject constructor(
        private val notificationManager: NotificationManager,
        private val context: Application,
        bus: RxBus,
        private val handler: Handler,
        private val preferences: SharedPreferences,
        private val transferProgressModel: TransferProgressModel,
        private val stateInteractor: StateInteractor,
        private val featureSupport: FeatureSupport,
        channelNameProvider: ChannelNameProvider
) : INotificationService {

    /**
     * Stays null until setForegroundSupport is called, and until then the foreground start and
     * stop calls do nothing.
     */
    private var foregroundSupport: ForegroundSupport? = null

    /**
     * Reused across progress updates so repeated calls only change fields.
     */
    private var notificationBuilder: Notifications.Builder? = null

    /**
     * Builds the tap action that opens DashboardActivity. Because of CLEAR_TOP with SINGLE_TOP, an
     * existing dashboard instance is reused instead of stacked.
     */
    private fun getPendingIntent(): PendingIntent {
        val notificationIntent = Intent(context, DashboardActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        // FLAG_IMMUTABLE exists only from API 23. UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent with the same request code 0.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT

        return PendingIntent.getActivity(context, 0, notificationIntent, flags)
    }

    /**
     * Builds an intent that opens the app's store listing through a market URI, for the
     * force-update notification and its button.
     */
    private fun getUpdatePendingIntent(): PendingIntent {
        val notificationIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + "com.example.cloudstorage"))
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT

        return PendingIntent.getActivity(context, 0, notificationIntent, flags)
    }

    /**
     * These fields hold throttling state for showProgressNotification: the time and subtitle of
     * the last posted progress notification, and the last non-empty title.
     */
    private var lastUpdateTime: Long = 0
    private var lastTitle = ""
    private var lastSubtitle = ""

    /**
     * A stored preference wins over the default. When the preference has never been written,
     * featureSupport.isSilentUpload decides.
     */
    private fun isSilent(): Boolean {
        val defaultSilent = featureSupport.isSilentUpload
        return preferences.getBoolean(context.getString(R.string.preferences_key__silent_upload), defaultSilent)
    }

    init {
        Timber.d("Initializing notification service")

        // Id 88 is used for both sync and progress, so completion of a sync removes whichever of
        // the two is showing.
        bus.register(this, RemoteDataSyncCompleteEvent::class.java) { cancelNotification() }
        bus.register(this, RemoteDataSyncStartedEvent::class.java) { showSyncInfoNotification() }
        bus.register(this, NotificationEvent::class.java) { handleNotificationEvent(it) }
        bus.register(this, ClearMessagesEvent::class.java) { clearNotifications() }
        bus.register(this, ShowForceUpdateNotification::class.java) { showForceUpdateNotification() }

        // Notification channels exist only on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels(context, channelNameProvider)
        }
    }

    override fun setForegroundSupport(foregroundSupport: ForegroundSupport) {
        this.foregroundSupport = foregroundSupport
    }

    override fun post(eventBusMessage: NotificationEvent) {
        handleNotificationEvent(eventBusMessage)
    }

    /**
     * All notification events pass through here, whether they come from the bus or from post().
     */
    private fun handleNotificationEvent(eventBusMessage: NotificationEvent) {
        val notificationCode = eventBusMessage.notificationCode
        // While logged out, the event is dropped and any progress notification and foreground
        // state are cleared.
        if(!stateInteractor.isUserLogged()) {
            notificationManager.cancel(88)
            stopForeground()
            return
        }
        if (notificationCode == 88) {
            showProgressNotification(eventBusMessage.title, eventBusMessage.subtitle,
                    eventBusMessage.progress, eventBusMessage.max, notificationCode,
                    eventBusMessage.cancellable, eventBusMessage.contentInfo)
            // The in-app progress model is updated only when the event asks for a status. Events
            // that skip it leave earlier model values in place.
            if(eventBusMessage.showStatus) {
                transferProgressModel.updateProgress(eventBusMessage.progress, eventBusMessage.max)
                transferProgressModel.setStatus(eventBusMessage.subtitle)
                transferProgressModel.setVisible(true)
                transferProgressModel.isCancellable = eventBusMessage.cancellable
            }
        } else {
            showErrorNotification(eventBusMessage)
        }
        if (eventBusMessage.autoHide) {
            // The 3-second timer is not cancelled by later events. A progress notification posted
            // again with the same code within that time is still removed, and the transfer view is
            // hidden.
            handler.postDelayed({
                Timber.d("Auto cancelling notification with code: " + notificationCode)
                stopForeground()
                notificationManager.cancel(notificationCode)
                transferProgressModel.setVisible(false)
            }, 3_000)
        }
    }

    private fun showErrorNotification(eventBusMessage: NotificationEvent) {
        val notificationBuilder = Notifications.Builder(context, "error_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(Notifications.BigTextStyle().bigText(eventBusMessage.subtitle))
                .setContentTitle(eventBusMessage.title)
                .setWhen(System.currentTimeMillis())
                .setTicker(eventBusMessage.ticker)
                .setContentText(eventBusMessage.subtitle)
        notificationBuilder.setContentIntent(getPendingIntent())

        // In silent mode, a notification already shown with this code is removed rather than left
        // stale.
        if (!isSilent()) {
            notificationManager.notify(eventBusMessage.notificationCode, notificationBuilder.build())
        } else {
            notificationManager.cancel(eventBusMessage.notificationCode)
        }
    }

    /**
     * This indeterminate progress bar (0, 0, true) is shown while a remote sync runs. It takes id
     * 88 and replaces any transfer progress notification.
     */
    private fun showSyncInfoNotification() {
        val notificationBuilder = Notifications.Builder(context, "cloud.info_channel_01").apply {
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(context.getString(R.string.cache_sync__reading_content))
            setContentText(context.getString(R.string.cache_sync__reading_content_description))
            setProgress(0, 0, true)
            setContentIntent(getPendingIntent())
            setCategory("content")
            setPriority(1)
        }

        notificationManager.notify(88,
                notificationBuilder.build())
    }

    /**
     * Only the foreground state is dropped here; callers cancel the notification itself
     * separately.
     */
    private fun stopForeground() {
        foregroundSupport?.stop()
    }

    private fun cancelNotification() {
        notificationManager.cancel(88)
    }

    /**
     * These hold the most recent cancel broadcast, rebuilt on each progress update.
     */
    private var cancelIntent: Intent? = null
    private var cancelPendingIntent: PendingIntent? = null

    override fun showProgressNotification(title: String, subtitle: String, progress: Long, max: Long,
        notificationCode: Int, cancellable: Boolean, contentInfo: String?) {
        // An empty title leaves the stored last title unchanged.
        if (!TextUtils.isEmpty(title)) {
            this.lastTitle = title
        }

        val percentage = PercentageCalculator.percentage(progress, max)
        // lastTitle has just been set to any non-empty title, so a new builder is created only on
        // the first call or when the title is empty after an earlier non-empty one. For example,
        // with "Upload" stored, the title "" rebuilds the builder.
        if (notificationBuilder == null || this.lastTitle != title) {
            notificationBuilder = Notifications.Builder(context, "progress_channel_01").apply {
                setSmallIcon(R.drawable.ic_notification)
                setWhen(System.currentTimeMillis())
                setContentTitle(title)
                setTicker(title)
                setCategory("progress")
                setPriority(1)
                setStyle(Notifications.BigTextStyle().bigText(subtitle + " (" + percentage + "%)"))
                setOngoing(true)
                setProgress(100, percentage, false)
                setContentText(subtitle)
            }
        } else {
            with(notificationBuilder!!) {
                // A progress of 0 marks a new transfer, so the timestamp and ticker are refreshed.
                // Later updates keep the original start time.
                if (progress == 0L) {
                    setWhen(System.currentTimeMillis())
                    setTicker(title)
                }
                setContentTitle(title)
                setStyle(Notifications.BigTextStyle().bigText(subtitle + " (" + percentage + "%)"))
                setProgress(100, percentage, false)
                setOngoing(true)
                setContentText(subtitle)
            }
        }
        val pendingIntent = getPendingIntent()
        cancelIntent = Intent("cancel_current_actions")

        val flags = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE else 0
        // This broadcast has no explicit target, so a receiver registered for that action must
        // handle it. The flags are 0 before API 23.
        cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent!!, flags)
        if(cancellable) {
            // Because the builder is reused, earlier actions are cleared first; otherwise each
            // update would add another cancel button.
            notificationBuilder!!.mActions.clear()
            notificationBuilder!!.addAction(R.drawable.ic_clear_black_24dp,
                    context.getString(android.R.string.cancel), cancelPendingIntent)
        } else {
            notificationBuilder!!.mActions.clear()
        }

        notificationBuilder!!.setContentIntent(pendingIntent)

        if (!isSilent()) {
            val currentTimeMillis = System.currentTimeMillis()
            // Skip repeated updates with the same subtitle within 800 ms
            val dirtySinceLastUpdate = (this.lastSubtitle == subtitle
                    && currentTimeMillis - this.lastUpdateTime < 800)
            // Example: subtitle "a" posted at t=1000 and sent again at t=1500 is skipped (500 <
            // 800); sent again at t=1900 it posts. A skipped update still changes the builder, so
            // the next post shows the latest values.
            if (dirtySinceLastUpdate) {
                return
            }
            this.lastUpdateTime = currentTimeMillis
            this.lastSubtitle = subtitle
            val notification = notificationBuilder!!.build()
            notificationManager.notify(notificationCode, notification)
            // Only id 88 is promoted to foreground, and only when foregroundSupport has been set.
            if(notificationCode == 88) {
                foregroundSupport?.let {
                    it.startForeground2(notificationCode, notification)
                }
            }
        } else {
            notificationManager.cancel(notificationCode)
        }
    }

    /**
     * The force-update notification ignores the silent preference. Both the notification body and
     * its action button open the store listing.
     */
    private fun showForceUpdateNotification() {
        val title = context.getString(R.string.app_name)
        val message = context.getString(R.string.forcedupdate_dialog__content_message)
        val notificationBuilder = Notifications.Builder(context, "cloud.info_channel_01").apply {
            setSmallIcon(R.drawable.ic_notification)
            setStyle(Notifications.BigTextStyle().bigText(message))
            setContentTitle(title)
            setWhen(System.currentTimeMillis())
            setTicker(title)
            setContentIntent(getUpdatePendingIntent())
            addAction(R.drawable.ic_check_white_24dp,
                    context.getString(R.string.forcedupdate_dialog__update_button),
                    getUpdatePendingIntent())
            setContentText(message)
        }

        // Id 125 keeps this notification apart from id 88, so the sync and clear handlers never
        // remove it.
        notificationManager.notify(125,
                notificationBuilder.build())
    }

    /**
     * Clears the progress notification, the foreground state and the in-app transfer status
     * together.
     */
    private fun clearNotifications() {
        Timber.d("Clear event received")
        notificationManager.cancel(88)
        stopForeground()
        transferProgressModel.resetStatus()
    }

    companion object
}
