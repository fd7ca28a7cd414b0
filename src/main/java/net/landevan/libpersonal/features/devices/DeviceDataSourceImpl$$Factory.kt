/*
 * Supplies DeviceDataSourceImpl to the Toothpick injector through its no-argument constructor,
 * using the container as target scope and requesting no scoping or singleton.
 */
package net.landevan.libpersonal.features.devices

import toothpick.Factory
import toothpick.Scope

class `DeviceDataSourceImpl$$Factory` : Factory<DeviceDataSourceImpl> {
  override fun createInstance(container: Scope): DeviceDataSourceImpl { return DeviceDataSourceImpl() }
  override fun hasScopeAnnotation(): Boolean { return false }
  override fun getTargetScope(container: Scope): Scope { return container }
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
}
