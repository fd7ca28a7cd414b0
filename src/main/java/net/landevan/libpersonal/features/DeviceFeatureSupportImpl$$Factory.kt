/*
 * Toothpick factory that builds DeviceFeatureSupportImpl from the PackageManager found in the
 * requesting scope.
 */
package net.landevan.libpersonal.features

import android.content.pm.PackageManager
import toothpick.Factory
import toothpick.Scope

class `DeviceFeatureSupportImpl$$Factory` : Factory<DeviceFeatureSupportImpl> {
    /**
     * Uses the scope it is given rather than the root, because no scope annotation is declared.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun createInstance(scope: Scope): DeviceFeatureSupportImpl {
        val targetScope = getTargetScope(scope)
        return DeviceFeatureSupportImpl(targetScope.getInstance(PackageManager::class.java))
    }
}
