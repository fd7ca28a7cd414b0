/*
 * Toothpick factory for AppVersionProviderImpl. It takes the Application from the requesting scope
 * or a parent, so it must be bound there. Both scope flags are false, so every call creates a new
 * object.
 */
package net.landevan.appcommon.ui.rating

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `AppVersionProviderImpl$$Factory` : Factory<AppVersionProviderImpl> {
  public override fun createInstance(scope: Scope): AppVersionProviderImpl {
    val targetScope = getTargetScope(scope)
    return AppVersionProviderImpl(targetScope.getInstance(Application::class.java))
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
