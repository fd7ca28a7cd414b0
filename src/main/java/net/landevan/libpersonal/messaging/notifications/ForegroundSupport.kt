/*
 * Puts a component in the foreground with a notification, and stops it.
 */
package net.landevan.libpersonal.messaging.notifications

import android.app.Notification

interface ForegroundSupport {
    fun startForeground2(id: Int, notification: Notification)
    fun stop()
}
