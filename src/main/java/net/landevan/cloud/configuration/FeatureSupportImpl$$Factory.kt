/*
 * Toothpick factory that always builds FeatureSupportImpl in the root scope, whichever scope asks.
 * DeviceFeatureSupport is therefore looked up in the root scope only, so it must be bound there; a
 * binding in a child scope is not seen.
 */
package net.landevan.cloud.configuration

import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.features.DeviceFeatureSupport

/** Singleton factory: FeatureSupportImpl lives in the root scope. */
class `FeatureSupportImpl$$Factory` : Factory<FeatureSupportImpl> {
    override fun createInstance(scope: Scope): FeatureSupportImpl =
        FeatureSupportImpl(getTargetScope(scope).getInstance(DeviceFeatureSupport::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    override fun hasScopeAnnotation(): Boolean = true

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
