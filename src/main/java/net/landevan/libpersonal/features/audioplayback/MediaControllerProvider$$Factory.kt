/*
 * Creates MediaControllerProvider with its no-argument constructor and injects nothing;
 * getTargetScope sends it to the root scope, and the scope-annotation check reports true.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.Scope

class `MediaControllerProvider$$Factory` : Factory<MediaControllerProvider> {

    override fun createInstance(scope: Scope): MediaControllerProvider {
        return MediaControllerProvider()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }


}
