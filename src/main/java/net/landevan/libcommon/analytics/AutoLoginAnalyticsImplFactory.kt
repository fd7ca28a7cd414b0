/*
 * Builds an AutoLoginAnalyticsImpl for Toothpick without taking anything from the scope. It is
 * bound to no scope and is no singleton, so every request constructs a fresh instance.
 */
package net.landevan.libcommon.analytics

import toothpick.Factory
import toothpick.Scope

class `AutoLoginAnalyticsImpl$$Factory` : Factory<AutoLoginAnalyticsImpl> {
  public override fun createInstance(scope: Scope): AutoLoginAnalyticsImpl {
    return AutoLoginAnalyticsImpl()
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
