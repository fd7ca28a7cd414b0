/*
 * Toothpick factory that builds LocalContentMatcherImpl in the requesting scope, without a scope
 * annotation. It resolves the six constructor dependencies from that scope: the four media
 * repositories, the LastContentMatchDateStore and the AppRxSchedulers.
 */
package net.landevan.libpersonal.cache

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class `LocalContentMatcherImpl$$Factory` : Factory<LocalContentMatcherImpl> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): LocalContentMatcherImpl {
        val scopeContainer = getTargetScope(container)

        // Arguments are positional and must stay in the same order as the LocalContentMatcherImpl
        // constructor parameters.
        return LocalContentMatcherImpl(
                scopeContainer.getInstance(PhotoRepository::class.java),
                scopeContainer.getInstance(VideoRepository::class.java),
                scopeContainer.getInstance(MusicRepository::class.java),
                scopeContainer.getInstance(DocumentRepository::class.java),
                scopeContainer.getInstance(LastContentMatchDateStore::class.java),
                scopeContainer.getInstance(AppRxSchedulers::class.java)
        )
    }
}
