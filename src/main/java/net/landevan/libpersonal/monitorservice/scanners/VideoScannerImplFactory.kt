package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver

import m.a_2
import m.g_2

import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource

class `VideoScannerImpl$$Factory` : a_2<VideoScannerImpl> {
  override fun b(container: g_2): g_2 =
    container

  override fun a(container: g_2): VideoScannerImpl =
    b(container).let {
      // Dependencies are resolved from the container in constructor order; every call builds a new
      // scanner.
      VideoScannerImpl(
        it.a(Application::class.java),
        it.a(LocalVideoDataSource::class.java),
        it.a(LocalVideoCacheDataSource::class.java),
        it.a(ContentResolver::class.java),
        it.a(ScannerAnalytics::class.java),
        it.a(ScannerProgressLiveDataProvider::class.java)
      )
    }

  override fun a(): Boolean =
    false

  override fun b(): Boolean =
    false
}
