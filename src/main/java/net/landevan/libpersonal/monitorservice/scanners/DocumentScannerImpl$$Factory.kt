/*
 * Toothpick factory that builds a DocumentScannerImpl from the requesting scope. Its dependencies
 * are the application, the content resolver, the local document store and its cache, the scanner
 * progress provider and scanner analytics.
 */
package net.landevan.libpersonal.monitorservice.scanners

import toothpick.Factory
import toothpick.Scope

import android.app.Application
import android.content.ContentResolver
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource

class `DocumentScannerImpl$$Factory` : Factory<DocumentScannerImpl> {
    override fun createInstance(scope: Scope): DocumentScannerImpl {
        val container = getTargetScope(scope)
        return DocumentScannerImpl(
                container.getInstance(Application::class.java),
                container.getInstance(ContentResolver::class.java),
                container.getInstance(LocalDocumentDataSource::class.java),
                container.getInstance(LocalDocumentCacheDataSource::class.java),
                container.getInstance(ScannerProgressLiveDataProvider::class.java),
                container.getInstance(ScannerAnalytics::class.java)
        )
    }

    /**
     * No redirect to the root, so the requesting scope's bindings are tried before its parents'.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Unscoped, so each request gets a new scanner with its own startTime, counter and
     * scannedPaths.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
