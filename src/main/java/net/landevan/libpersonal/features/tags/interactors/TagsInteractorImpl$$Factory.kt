/*
 * Builds TagsInteractorImpl from the tags API and the four local cache sources for photos, videos,
 * music and documents. It has no scope, so each call returns a new interactor.
 */
package net.landevan.libpersonal.features.tags.interactors

import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import toothpick.Factory
import toothpick.Scope

class `TagsInteractorImpl$$Factory` : Factory<TagsInteractorImpl> {
    override fun createInstance(container: Scope?): TagsInteractorImpl {
        // A null container stops here with a NullPointerException before any lookup.
        val scope = getTargetScope(container)!!
        // The cache sources are passed in photo, video, music and document order to match the
        // constructor, and all of them come from the caller's scope, not the root.
        return TagsInteractorImpl(scope.getInstance(CloudTagsApi::class.java), scope.getInstance(LocalPhotoCacheDataSource::class.java), scope.getInstance(LocalVideoCacheDataSource::class.java), scope.getInstance(LocalMusicCacheDataSource::class.java), scope.getInstance(LocalDocumentCacheDataSource::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
