/*
 * Builds IncomingFileUseCase for Toothpick by resolving the root scope and taking the application
 * and three collaborators from it. These are passed to the constructor in its parameter order. The
 * flags report a scope annotation but no singleton-in-scope provision.
 */
package net.landevan.cloud.ui.base

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

class `IncomingFileUseCase$$Factory` : Factory<IncomingFileUseCase> {

  /**
   * Always the root scope, so dependencies never come from a child scope.
   */
  override fun getTargetScope(container: Scope): Scope {
    return container.rootScope
  }

  override fun createInstance(container: Scope): IncomingFileUseCase {
    val container1 = getTargetScope(container)
    val application: Application = container1.getInstance(Application::class.java)
    val provider: LocalDataSourceProvider = container1.getInstance(LocalDataSourceProvider::class.java)
    val cacheDataSourceProvider: CacheDataSourceProvider = container1.getInstance(CacheDataSourceProvider::class.java)
    val manualBackupUseCase: ManualBackupUseCase = container1.getInstance(ManualBackupUseCase::class.java)
    return IncomingFileUseCase(
      application,
      provider,
      cacheDataSourceProvider,
      manualBackupUseCase
    )
  }

  override fun hasScopeAnnotation(): Boolean {
    return true
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
