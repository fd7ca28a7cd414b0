/*
 * Builds DeviceRestoreAdapter for a Toothpick scope, taking Resources and FeatureSupport from the
 * scope it is given.
 */
package net.landevan.cloud.ui.restore.device

import android.content.res.Resources

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.FeatureSupport

class `DeviceRestoreAdapter$$Factory` : Factory<DeviceRestoreAdapter> {
    override fun createInstance(container: Scope): DeviceRestoreAdapter {
        return DeviceRestoreAdapter(
            resources = getTargetScope(container).getInstance(Resources::class.java),
            featureSupport = getTargetScope(container).getInstance(FeatureSupport::class.java)
        )
    }

    /**
     * With neither singleton nor scope annotation reported, each request creates a new adapter.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(container: Scope) = container

    override fun hasScopeAnnotation() = false
}
