package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver

import m.a_2
import m.g_2

import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource

internal class `AudioScannerImpl$$Factory` : a_2<AudioScannerImpl> {
    override fun a(scope: g_2): AudioScannerImpl {
        // Every dependency comes from the scope passed in; b returns it unchanged.
        val c = b(scope)
        return AudioScannerImpl(
                c.a(Application::class.java),
                c.a(ContentResolver::class.java),
                c.a(LocalMusicDataSource::class.java),
                c.a(LocalMusicCacheDataSource::class.java),
                c.a(ScannerProgressLiveDataProvider::class.java),
                c.a(ScannerAnalytics::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    override fun b(): Boolean {
        return false
    }
}
