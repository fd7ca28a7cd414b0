package net.landevan.libpersonal.features.audioplayback

import android.app.NotificationManager
import android.content.res.Resources
import android.media.AudioManager

import m.a_2
import m.g_2

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.content.ThumbUrlProvider

/**
 * Creates AudioPlayer from the scope through a_2, passing each constructor dependency in the order
 * the constructor declares. Resolving happens against the scope returned by b, so the two must
 * stay in agreement.
 */
class AudioPlayerFactory : a_2<AudioPlayer> {
    override fun b(scope: g_2): g_2 {
        return scope.a()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

    override fun a(scope: g_2): AudioPlayer {
        val newScope = b(scope)
        return AudioPlayer(newScope.a(AudioManager::class.java), newScope.a(NotificationManager::class.java),
            newScope.a(AudioIntentReceiver::class.java), newScope.a(NotificationActionReceiver::class.java),
            newScope.a(AudioServiceResourceProvider::class.java), newScope.a(PlaylistModel::class.java),
            newScope.a(CloudApiService::class.java), newScope.a(MediaPlayerProvider::class.java),
            newScope.a(Resources::class.java), newScope.a(MediaControllerProvider::class.java),
            newScope.a(ThumbUrlProvider::class.java), newScope.a(RxBus::class.java),
            newScope.a(ISessionModel::class.java))
    }
}
