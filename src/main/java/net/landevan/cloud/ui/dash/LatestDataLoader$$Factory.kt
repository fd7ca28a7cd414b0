/*
 * Builds each LatestDataLoader from the cloud API service and from stored-cache and local sources
 * for photos, videos, music and documents, all fetched from the scope the request came through.
 */
package net.landevan.cloud.ui.dash

import net.landevan.libapi.api.CloudApiService
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory of LatestDataLoader: the service and the eight data sources come from the
 * given scope, in constructor order; unscoped.
 */
class `LatestDataLoader$$Factory` : Factory<LatestDataLoader> {
    override fun createInstance(scope: Scope): LatestDataLoader {
        val container = getTargetScope(scope)
        // The order matches the constructor: the service, then the four stored-cache sources, then
        // the four local sources, each group ordered photo, video, music, document.
        return LatestDataLoader(container.getInstance(CloudApiService::class.java),
                container.getInstance(LocalPhotoCacheDataSource::class.java), container.getInstance(LocalVideoCacheDataSource::class.java),
                container.getInstance(LocalMusicCacheDataSource::class.java), container.getInstance(LocalDocumentCacheDataSource::class.java),
                container.getInstance(LocalPhotoDataSource::class.java), container.getInstance(LocalVideoDataSource::class.java),
                container.getInstance(LocalMusicDataSource::class.java), container.getInstance(LocalDocumentDataSource::class.java))
    }

    /**
     * Returning the given scope means a loader built in a child scope can get sources bound in
     * that child or in any parent.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * With no scope annotation and no singleton flag, two requests yield two loaders, and each
     * does its own nine lookups.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
