/*
 * Creates MediaPlayerProviderImpl with its no-argument constructor and injects nothing;
 * getTargetScope returns the scope unchanged, and neither annotation check returns true.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.Scope

class `MediaPlayerProviderImpl$$Factory` : Factory<MediaPlayerProviderImpl> {
    override fun createInstance(scope: Scope): MediaPlayerProviderImpl {
        return MediaPlayerProviderImpl()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
