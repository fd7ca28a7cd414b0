/*
 * Builds CookieRemovalUseCase for Toothpick, taking the Application from the given scope. Each
 * call makes a new instance, since no singleton or scope annotation is reported.
 */
package net.landevan.libcommon

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `CookieRemovalUseCase$$Factory` : Factory<CookieRemovalUseCase> {

  override fun createInstance(container: Scope): CookieRemovalUseCase {
    val context = getTargetScope(container).getInstance(Application::class.java)
    return CookieRemovalUseCase(context)
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(container: Scope): Scope {
    return container
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
