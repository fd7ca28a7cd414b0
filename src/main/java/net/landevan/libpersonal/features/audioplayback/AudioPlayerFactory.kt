/*
 * Builds AudioPlayer for Toothpick, resolving each dependency from the root scope of whatever
 * scope is passed in, so a request from a child scope still draws on root-scope bindings.
 */
package net.landevan.libpersonal.features.audioplayback

import android.app.NotificationManager
import android.content.res.Resources
import android.media.AudioManager

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.content.ThumbUrlProvider

/**
 * Creates AudioPlayer from the scope through Factory, passing each constructor dependency in the order
 * the constructor declares. Resolving happens against the scope returned by b, so the two must
 * stay in agreement.
 */
class `AudioPlayer$$Factory` : Factory<AudioPlayer> {
    /**
     * Always the root scope, whichever scope the request came from.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Reports a scope annotation, while hasProvidesSingletonInScopeAnnotation reports none.
     */
    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun createInstance(scope: Scope): AudioPlayer {
        val newScope = getTargetScope(scope)
        return AudioPlayer(newScope.getInstance(AudioManager::class.java), newScope.getInstance(NotificationManager::class.java),
            newScope.getInstance(AudioIntentReceiver::class.java), newScope.getInstance(NotificationActionReceiver::class.java),
            newScope.getInstance(AudioServiceResourceProvider::class.java), newScope.getInstance(PlaylistModel::class.java),
            newScope.getInstance(CloudApiService::class.java), newScope.getInstance(MediaPlayerProvider::class.java),
            newScope.getInstance(Resources::class.java), newScope.getInstance(MediaControllerProvider::class.java),
            newScope.getInstance(ThumbUrlProvider::class.java), newScope.getInstance(RxBus::class.java),
            newScope.getInstance(ISessionModel::class.java))
    }
}
