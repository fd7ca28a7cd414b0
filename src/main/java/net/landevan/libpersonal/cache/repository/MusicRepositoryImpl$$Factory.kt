/*
 * Lets Toothpick build MusicRepositoryImpl from five dependencies found by class in the requesting
 * scope: the three music data sources, the configuration, and the excluded-folder store that
 * getUploadQueue uses to filter tracks.
 */
package net.landevan.libpersonal.cache.repository

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.sources.RemoteMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore

/** Unscoped factory: a new MusicRepositoryImpl on each request, its constructor arguments from the requesting scope. */
class `MusicRepositoryImpl$$Factory` : Factory<MusicRepositoryImpl> {
    /**
     * The order follows the constructor: remote cache source, stored cache source, phone-side
     * source, then IConfiguration and ExcludedFolderStore. getUploadQueue reads the last two on
     * each call.
     */
    override fun createInstance(scope: Scope) = MusicRepositoryImpl(
            scope.getInstance(RemoteMusicCacheDataSource::class.java),
            scope.getInstance(LocalMusicCacheDataSource::class.java),
            scope.getInstance(LocalMusicDataSource::class.java),
            scope.getInstance(IConfiguration::class.java),
            scope.getInstance(ExcludedFolderStore::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
