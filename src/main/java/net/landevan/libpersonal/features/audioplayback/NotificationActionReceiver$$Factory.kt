/*
 * Creates NotificationActionReceiver with its no-argument constructor and injects nothing, so its
 * mediaController stays null until it is set elsewhere; getTargetScope returns the root scope.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.Scope

class `NotificationActionReceiver$$Factory` : Factory<NotificationActionReceiver> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun createInstance(scope: Scope): NotificationActionReceiver {
        return NotificationActionReceiver()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

}
