/*
 * Builds a RemoteContactDataSourceImpl for Toothpick, taking its ContactApi and DeviceInfoProvider
 * from the scope it is asked in. Both flags are false, so the factory is bound to no scope and
 * yields no singleton, and each request gets a new instance.
 */
package net.landevan.libapi.sources

import net.landevan.libapi.api.ContactApi
import net.landevan.libcommon.session.DeviceInfoProvider
import toothpick.Factory
import toothpick.Scope

class `RemoteContactDataSourceImpl$$Factory` : Factory<RemoteContactDataSourceImpl> {
  override fun createInstance(scope: Scope): RemoteContactDataSourceImpl {
    val targetScope = getTargetScope(scope)
    return RemoteContactDataSourceImpl(
        targetScope.getInstance(ContactApi::class.java),
        targetScope.getInstance(DeviceInfoProvider::class.java))
  }

  override fun getTargetScope(scope: Scope): Scope = scope

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
