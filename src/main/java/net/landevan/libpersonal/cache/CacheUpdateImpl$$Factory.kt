/*
 * Toothpick factory that builds CacheUpdateImpl in the scope that requests it. It declares no
 * scope annotation, so this factory adds no singleton binding. createInstance resolves each of the
 * eight constructor dependencies from that same scope and passes them straight to the constructor.
 */
package net.landevan.libpersonal.cache

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.CacheSyncAnalytics
import net.landevan.libpersonal.cache.logreader.LogRepository
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class `CacheUpdateImpl$$Factory` : Factory<CacheUpdateImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): CacheUpdateImpl {
        // getTargetScope hands back the given scope unchanged, so every dependency below is looked
        // up in the caller's scope.
        val scopeContainer = getTargetScope(container)

        // Arguments are positional and must match the order of the CacheUpdateImpl constructor.
        // Adding, removing or reordering a constructor parameter means editing this list to match.
        return CacheUpdateImpl(
                scopeContainer.getInstance(SyncInfoRepository::class.java),
                scopeContainer.getInstance(LogRepository::class.java),
                scopeContainer.getInstance(PhotoRepository::class.java),
                scopeContainer.getInstance(VideoRepository::class.java),
                scopeContainer.getInstance(MusicRepository::class.java),
                scopeContainer.getInstance(DocumentRepository::class.java),
                scopeContainer.getInstance(AppRxSchedulers::class.java),
                scopeContainer.getInstance(CacheSyncAnalytics::class.java))
    }
}
