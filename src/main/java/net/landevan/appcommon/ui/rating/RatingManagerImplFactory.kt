/*
 * Toothpick factory for RatingManagerImpl. It takes the store and the version provider from the
 * requesting scope, where RatingModule binds them. Both scope flags are false, so every call
 * builds a new manager, and a callback set on one manager is not seen by another.
 */
package net.landevan.appcommon.ui.rating

import toothpick.Factory
import toothpick.Scope

class `RatingManagerImpl$$Factory` : Factory<RatingManagerImpl> {
  public override fun createInstance(scope: Scope): RatingManagerImpl {
    val targetScope = getTargetScope(scope)
    return RatingManagerImpl(
        targetScope.getInstance(RatingDataStore::class.java),
        targetScope.getInstance(AppVersionProvider::class.java)
    )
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
