package net.landevan.libpersonal.cache.repository

import m.a_2
import m.g_2
import net.landevan.libapi.sources.RemoteVideoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore

class `VideoRepositoryImpl$$Factory` : a_2<VideoRepositoryImpl> {
    override fun a(scope: g_2): VideoRepositoryImpl {
        val scope = b(scope)

        val targetInstance = VideoRepositoryImpl(
            remoteVideoCacheDataSource = scope.a(RemoteVideoCacheDataSource::class.java),
            localVideoCacheDataSource = scope.a(LocalVideoCacheDataSource::class.java),
            localVideoDataSource = scope.a(LocalVideoDataSource::class.java),
            configuration = scope.a(IConfiguration::class.java),
            excludedFolderStore = scope.a(ExcludedFolderStore::class.java)
        )

        return targetInstance
    }

    override fun b(scope: g_2): g_2 = scope

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
