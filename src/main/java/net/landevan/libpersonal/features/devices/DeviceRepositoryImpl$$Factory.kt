/*
 * Builds a DeviceRepositoryImpl for the Toothpick injector by resolving its four dependencies from
 * the given scope.
 */
package net.landevan.libpersonal.features.devices

import net.landevan.libcommon.reactive.AppRxSchedulers
import toothpick.Factory
import toothpick.Scope

class `DeviceRepositoryImpl$$Factory` : Factory<DeviceRepositoryImpl> {
    /**
     * Returns the given scope unchanged, so dependencies resolve from the caller's scope.
     */
    override fun getTargetScope(container: Scope): Scope = container

    override fun createInstance(container: Scope): DeviceRepositoryImpl =
        getTargetScope(container).run {
            // The getInstance calls follow the constructor's parameter order.
            DeviceRepositoryImpl(
                getInstance(DeviceDataSource::class.java),
                getInstance(RemoteDeviceDataSource::class.java),
                getInstance(AppRxSchedulers::class.java),
                getInstance(IResourceProvider::class.java)
            )
        }

    /**
     * Both flags are false, so each createInstance call builds a new repository.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
