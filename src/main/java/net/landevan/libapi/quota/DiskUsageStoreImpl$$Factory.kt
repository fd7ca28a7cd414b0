package net.landevan.libapi.quota

import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppCoroutineDispatchers

/**
 * Builds DiskUsageStoreImpl from Application and dispatchers in the container.
 */
class `DiskUsageStoreImpl$$Factory` : a_2<DiskUsageStoreImpl> {
  
  override fun a(): Boolean {
    return false
  }
  
  override fun a(container: g_2): DiskUsageStoreImpl {
    // b returns the same container, so both dependencies come from it.
    val scope = b(container)
    return DiskUsageStoreImpl(scope.a(Application::class.java),
        scope.a(AppCoroutineDispatchers::class.java))
  }
  
  override fun b(): Boolean {
    return false
  }
  
  override fun b(container: g_2): g_2 {
    return container
  }
}
