/*
 * A Toothpick factory that creates a new TimeProviderImpl on every call. It reads nothing from the
 * scope and declares no scope or singleton annotation.
 */
package net.landevan.libcommon.scheduler

import toothpick.Factory
import toothpick.Scope

class `TimeProviderImpl$$Factory` : Factory<TimeProviderImpl> {
  override fun hasScopeAnnotation(): Boolean = false
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
  override fun getTargetScope(container: Scope): Scope = container
  override fun createInstance(container: Scope): TimeProviderImpl = TimeProviderImpl()
}
