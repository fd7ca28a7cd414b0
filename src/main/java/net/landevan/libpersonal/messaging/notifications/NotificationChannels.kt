package net.landevan.libpersonal.messaging.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object NotificationChannels {
    /**
     * Registers all four channels in one call; ids are fixed strings, so re-running with the same
     * ids does not add duplicate channels.
     */
    fun createChannels(context: Context, channelNameProvider: ChannelNameProvider) {
        val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id of the channel.
            val id1 = "cloud.info_channel_01"

            // The user-visible name of the channel.
            val name1: CharSequence = channelNameProvider.infoChannel

            // Configure the notification channel.
            val mNotificationChannel = NotificationChannel(id1, name1, NotificationManager.IMPORTANCE_DEFAULT)
            // The info channel posts without sound; the error channel below keeps the default
            // sound.
            mNotificationChannel.setSound(null, null)

            // The id of the channel.
            val id2 = "error_channel_01"
            // The user-visible name of the channel.
            val name2: CharSequence = channelNameProvider.errorChannel
            // Configure the notification channel.
            val aNotificationChannel = NotificationChannel(id2, name2, NotificationManager.IMPORTANCE_DEFAULT)

            // The id of the channel.
            val id3 = "progress_channel_01"

            // The user-visible name of the channel.
            val name3: CharSequence = channelNameProvider.progressChannel

            // Configure the notification channel.
            val progressNotificationChannel = NotificationChannel(id3, name3, NotificationManager.IMPORTANCE_DEFAULT)
            // Progress updates can repeat often, so this channel has no lights, vibration, badge
            // or sound.
            progressNotificationChannel.enableLights(false)
            progressNotificationChannel.enableVibration(false)
            progressNotificationChannel.setShowBadge(false)
            progressNotificationChannel.setSound(null, null)
            val id4 = "media_channel_01"
            // The user-visible name of the channel.
            val name4: CharSequence = channelNameProvider.mediaChannel
            // Configure the notification channel.
            val mediaNotificationChannel = NotificationChannel(id4, name4, NotificationManager.IMPORTANCE_DEFAULT)
            // The media channel is silent and shows no badge, but unlike progress it keeps default
            // lights and vibration.
            mediaNotificationChannel.setSound(null, null)
            mediaNotificationChannel.setShowBadge(false)

            // Existing channels with these ids keep their user settings; only the name can be
            // updated here.
            mNotificationManager.createNotificationChannels(listOf(mNotificationChannel, aNotificationChannel, progressNotificationChannel, mediaNotificationChannel))
    }
}
