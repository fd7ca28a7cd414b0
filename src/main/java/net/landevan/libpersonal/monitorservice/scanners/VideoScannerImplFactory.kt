/*
 * Builds VideoScannerImpl for the Toothpick injector, taking each of its six constructor arguments
 * from the given scope in constructor order.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource

class `VideoScannerImpl$$Factory` : Factory<VideoScannerImpl> {
  /**
   * Returns the given scope unchanged, so dependencies resolve from whichever scope asks.
   */
  override fun getTargetScope(container: Scope): Scope =
    container

  override fun createInstance(container: Scope): VideoScannerImpl =
    getTargetScope(container).let {
      VideoScannerImpl(
        it.getInstance(Application::class.java),
        it.getInstance(LocalVideoDataSource::class.java),
        it.getInstance(LocalVideoCacheDataSource::class.java),
        it.getInstance(ContentResolver::class.java),
        it.getInstance(ScannerAnalytics::class.java),
        it.getInstance(ScannerProgressLiveDataProvider::class.java)
      )
    }

  /**
   * Both flags return false, reporting that the class has neither a singleton annotation nor a
   * scope annotation.
   */
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean =
    false

  override fun hasScopeAnnotation(): Boolean =
    false
}
