/*
 * Lets Toothpick build PhotoRepositoryImpl from the three photo data sources, the configuration
 * and the excluded-folder store, each looked up by class in the requesting scope.
 */
package net.landevan.libpersonal.cache.repository

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.sources.RemotePhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore

/** Unscoped factory: a new PhotoRepositoryImpl on each request, its constructor arguments from the requesting scope. */
class `PhotoRepositoryImpl$$Factory` : Factory<PhotoRepositoryImpl> {
    /**
     * The first three go to the base repository class. IConfiguration supplies the device for
     * cache rows, and ExcludedFolderStore supplies the folders to skip; getUploadQueue uses both.
     */
    override fun createInstance(scope: Scope) = PhotoRepositoryImpl(
            scope.getInstance(RemotePhotoCacheDataSource::class.java),
            scope.getInstance(LocalPhotoCacheDataSource::class.java),
            scope.getInstance(LocalPhotoDataSource::class.java),
            scope.getInstance(IConfiguration::class.java),
            scope.getInstance(ExcludedFolderStore::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
