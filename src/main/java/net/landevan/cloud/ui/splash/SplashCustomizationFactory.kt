/*
 * Returns a new SplashCustomization from its no-argument constructor without using the scope, and
 * reports neither a scope nor a singleton annotation.
 */
package net.landevan.cloud.ui.splash

import toothpick.Factory
import toothpick.Scope

class `SplashCustomization$$Factory` : Factory<SplashCustomization> {
    override fun createInstance(scope: Scope): SplashCustomization {
        return SplashCustomization()
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope
}
