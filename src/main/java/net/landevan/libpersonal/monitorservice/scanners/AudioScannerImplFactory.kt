/*
 * Toothpick factory that builds AudioScannerImpl. It pulls each of the six constructor
 * dependencies, in constructor order, from the scope it is given. getTargetScope returns that
 * scope unchanged, and both annotation checks report false.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.app.Application
import android.content.ContentResolver

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource

internal class `AudioScannerImpl$$Factory` : Factory<AudioScannerImpl> {
    override fun createInstance(scope: Scope): AudioScannerImpl {
        // Every dependency is resolved from this one target scope, which here is simply the scope
        // passed in.
        val c = getTargetScope(scope)
        return AudioScannerImpl(
                c.getInstance(Application::class.java),
                c.getInstance(ContentResolver::class.java),
                c.getInstance(LocalMusicDataSource::class.java),
                c.getInstance(LocalMusicCacheDataSource::class.java),
                c.getInstance(ScannerProgressLiveDataProvider::class.java),
                c.getInstance(ScannerAnalytics::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
