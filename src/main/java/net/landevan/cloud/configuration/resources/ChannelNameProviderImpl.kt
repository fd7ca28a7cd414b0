/*
 * Supplies the notification channel names by looking up string resources through the injected
 * Resources.
 */
package net.landevan.cloud.configuration.resources

import android.content.res.Resources

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider

/**
 * Each getter calls getString on every access, so a name always comes from the Resources held at
 * that moment and is never copied at construction.
 */
class ChannelNameProviderImpl @Inject constructor(private var resources: Resources) : ChannelNameProvider {
    override val errorChannel: String
        get() = resources.getString(R.string.notification_channel__error)
    override val infoChannel: String
        get() = resources.getString(R.string.notification_channel__info)
    override val mediaChannel: String
        get() = resources.getString(R.string.notification_channel__media)
    override val progressChannel: String
        get() = resources.getString(R.string.notification_channel__progress)
}
