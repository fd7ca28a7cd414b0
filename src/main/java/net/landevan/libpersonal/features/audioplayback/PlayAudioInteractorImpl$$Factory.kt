/*
 * Builds PlayAudioInteractorImpl by resolving the root scope and passing its Application and
 * PlaylistModel to the constructor. Both arguments come from the root scope rather than the scope
 * passed in, and the scope-annotation check reports true.
 */
package net.landevan.libpersonal.features.audioplayback

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `PlayAudioInteractorImpl$$Factory` : Factory<PlayAudioInteractorImpl> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun createInstance(scope: Scope): PlayAudioInteractorImpl  {
        val targetScope = getTargetScope(scope)
        return PlayAudioInteractorImpl(targetScope.getInstance(Application::class.java), targetScope.getInstance(PlaylistModel::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
