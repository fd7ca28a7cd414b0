/*
 * Creates DiskUsageStoreImpl for Toothpick, taking the Application and the app coroutine
 * dispatchers from the container scope. It reports no scope or singleton annotation, and each call
 * builds a new store.
 */
package net.landevan.libapi.quota

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppCoroutineDispatchers

class `DiskUsageStoreImpl$$Factory` : Factory<DiskUsageStoreImpl> {
  
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  override fun createInstance(container: Scope): DiskUsageStoreImpl {
    // Both dependencies are resolved from the same target scope, which is the container passed in.
    val scope = getTargetScope(container)
    return DiskUsageStoreImpl(scope.getInstance(Application::class.java),
        scope.getInstance(AppCoroutineDispatchers::class.java))
  }
  
  override fun hasScopeAnnotation(): Boolean {
    return false
  }
  
  override fun getTargetScope(container: Scope): Scope {
    return container
  }
}
