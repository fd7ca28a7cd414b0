/*
 * Builds a RemoteDeviceDataSourceImpl for the Toothpick injector from the API service, resource
 * provider and configuration in the given scope.
 */
package net.landevan.libpersonal.features.devices

import net.landevan.libapi.api.CloudApiService
import net.landevan.libpersonal.configuration.IConfiguration
import toothpick.Factory
import toothpick.Scope

class `RemoteDeviceDataSourceImpl$$Factory` : Factory<RemoteDeviceDataSourceImpl> {

    /**
     * Returns the given scope unchanged, so dependencies resolve from the caller's scope.
     */
    override fun getTargetScope(container: Scope): Scope = container

    override fun createInstance(container: Scope): RemoteDeviceDataSourceImpl {
        return getTargetScope(container).run {
            // The getInstance calls follow the constructor's parameter order.
            RemoteDeviceDataSourceImpl(
                getInstance(CloudApiService::class.java),
                getInstance(IResourceProvider::class.java),
                getInstance(IConfiguration::class.java)
            )
        }
    }

    /**
     * Both flags are false, so each createInstance call builds a new data source.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
}
