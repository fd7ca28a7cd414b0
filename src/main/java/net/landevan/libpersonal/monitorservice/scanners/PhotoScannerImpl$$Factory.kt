/*
 * Toothpick factory that builds a PhotoScannerImpl from the same kinds of dependencies as the
 * document scanner's factory, with the photo data source and photo cache in place of the document
 * ones. All of them come from the requesting scope.
 */
package net.landevan.libpersonal.monitorservice.scanners

import toothpick.Factory
import toothpick.Scope

import android.app.Application
import android.content.ContentResolver
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource

class `PhotoScannerImpl$$Factory` : Factory<PhotoScannerImpl> {
    override fun createInstance(scope: Scope): PhotoScannerImpl {
        val container = getTargetScope(scope)
        return PhotoScannerImpl(
                container.getInstance(Application::class.java),
                container.getInstance(ContentResolver::class.java),
                container.getInstance(LocalPhotoDataSource::class.java),
                container.getInstance(LocalPhotoCacheDataSource::class.java),
                container.getInstance(ScannerProgressLiveDataProvider::class.java),
                container.getInstance(ScannerAnalytics::class.java)
        )
    }

    /**
     * The requesting scope, so a child scope's bindings win over its parents'.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Unscoped: each request gets a new PhotoScannerImpl.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
