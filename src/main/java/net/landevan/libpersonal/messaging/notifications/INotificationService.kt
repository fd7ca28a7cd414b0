package net.landevan.libpersonal.messaging.notifications

interface INotificationService {
    /**
     * Submits a notification event.
     */
    fun post(event: NotificationEvent)

    /**
     * Gives the service the component it uses for foreground start and stop.
     */
    fun setForegroundSupport(foregroundSupport: ForegroundSupport)

    /**
     * Shows (or updates) a progress notification under notificationCode; code 88 is the shared
     * transfer slot, which also puts the foreground support in the foreground.
     */
    fun showProgressNotification(title: String, subtitle: String, progress: Long, max: Long,
                                 notificationCode: Int, cancellable: Boolean, contentInfo: String?)

    companion object
}
