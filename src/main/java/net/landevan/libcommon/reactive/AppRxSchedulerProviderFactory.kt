/*
 * Builds an AppRxSchedulerProvider for Toothpick with no dependencies. It is unscoped and no
 * singleton, so each request constructs a new one.
 */
package net.landevan.libcommon.reactive

import toothpick.Factory
import toothpick.Scope

class `AppRxSchedulerProvider$$Factory` : Factory<AppRxSchedulerProvider> {
  public override fun createInstance(scope: Scope): AppRxSchedulerProvider {
    return AppRxSchedulerProvider()
  }

  public override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  public override fun hasScopeAnnotation(): Boolean {
    return false
  }

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
