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

    companion object
}
