/*
 * Builds an AppCoroutineDispatcherProvider for Toothpick and passes it the AppRxSchedulers
 * resolved from the requesting scope. It is unscoped and no singleton, so each request makes a new
 * provider.
 */
package net.landevan.libcommon.reactive

import toothpick.Factory
import toothpick.Scope

class `AppCoroutineDispatcherProvider$$Factory` : Factory<AppCoroutineDispatcherProvider> {
  public override fun createInstance(scope: Scope): AppCoroutineDispatcherProvider {
    return AppCoroutineDispatcherProvider(getTargetScope(scope).getInstance(AppRxSchedulers::class.java))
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
