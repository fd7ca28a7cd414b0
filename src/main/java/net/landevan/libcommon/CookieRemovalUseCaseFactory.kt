package net.landevan.libcommon

import android.app.Application
import inject.Container
import inject.Factory

/**
 * Builds a fresh CookieRemovalUseCase on every request, resolving Application from the container
 * unchanged.
 */
class `CookieRemovalUseCase$$Factory` : Factory<CookieRemovalUseCase> {

  override fun create(container: Container): CookieRemovalUseCase {
    val context = prepare(container).get(Application::class.java)
    return CookieRemovalUseCase(context)
  }

  override fun isSingleton(): Boolean {
    return false
  }

  override fun prepare(container: Container): Container {
    return container
  }

  override fun isScoped(): Boolean {
    return false
  }
}
