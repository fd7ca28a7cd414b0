/*
 * Toothpick factory that builds VideoRepositoryImpl by resolving each of its five constructor
 * dependencies from the scope it is given.
 */
package net.landevan.libpersonal.cache.repository

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.sources.RemoteVideoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore

class `VideoRepositoryImpl$$Factory` : Factory<VideoRepositoryImpl> {
    override fun createInstance(scope: Scope): VideoRepositoryImpl {
        // The target scope is the caller's scope, so dependencies resolve there; the local name
        // shadows the parameter.
        val scope = getTargetScope(scope)

        val targetInstance = VideoRepositoryImpl(
            remoteVideoCacheDataSource = scope.getInstance(RemoteVideoCacheDataSource::class.java),
            localVideoCacheDataSource = scope.getInstance(LocalVideoCacheDataSource::class.java),
            localVideoDataSource = scope.getInstance(LocalVideoDataSource::class.java),
            configuration = scope.getInstance(IConfiguration::class.java),
            excludedFolderStore = scope.getInstance(ExcludedFolderStore::class.java)
        )

        return targetInstance
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * With both flags false, the instance is not tied to a scope annotation and is not cached as a
     * singleton, so each request builds a new one.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
