/*
 * Gives Toothpick a DeviceBackupAdapter built around the FeatureSupport of the requesting scope.
 */
package net.landevan.cloud.ui.backup

import net.landevan.libpersonal.features.FeatureSupport
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.DeviceBackupAdapter; a new adapter per request.
 */
class `DeviceBackupAdapter$$Factory` : Factory<DeviceBackupAdapter> {

    override fun createInstance(scope: Scope): DeviceBackupAdapter {
        val targetScope = getTargetScope(scope)
        // FeatureSupport is the adapter's only dependency. It is resolved from the requesting
        // scope or one of its parents.
        val featureSupport = targetScope.getInstance(FeatureSupport::class.java)
        return DeviceBackupAdapter(featureSupport)
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
