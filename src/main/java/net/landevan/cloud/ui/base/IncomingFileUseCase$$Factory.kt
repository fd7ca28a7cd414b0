package net.landevan.cloud.ui.base

import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

/**
 * Builds the use case from the container returned by b, pulling each dependency by class.
 */
class `IncomingFileUseCase$$Factory` : a_2<IncomingFileUseCase> {

  override fun b(container: g_2): g_2 {
    return container.a()
  }

  override fun a(container: g_2): IncomingFileUseCase {
    val container1 = b(container)
    val application: Application = container1.a(Application::class.java)
    val provider: LocalDataSourceProvider = container1.a(LocalDataSourceProvider::class.java)
    val cacheDataSourceProvider: CacheDataSourceProvider = container1.a(CacheDataSourceProvider::class.java)
    val manualBackupUseCase: ManualBackupUseCase = container1.a(ManualBackupUseCase::class.java)
    return IncomingFileUseCase(
      application,
      provider,
      cacheDataSourceProvider,
      manualBackupUseCase
    )
  }

  /**
   * The two flags return fixed values, true and false, regardless of the container.
   */
  override fun b(): Boolean {
    return true
  }

  override fun a(): Boolean {
    return false
  }
}
