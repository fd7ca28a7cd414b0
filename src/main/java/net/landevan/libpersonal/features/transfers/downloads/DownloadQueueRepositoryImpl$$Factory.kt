/*
 * Toothpick factory for DownloadQueueRepositoryImpl: createInstance uses the given scope as its
 * target and pulls each of the six constructor dependencies from it, passing them in the order the
 * constructor declares.
 */
package net.landevan.libpersonal.features.transfers.downloads

import net.landevan.libcommon.android.MediaScannerHelper
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.jobs.configuration.DownloadConfiguration
import toothpick.Factory
import toothpick.Scope

class `DownloadQueueRepositoryImpl$$Factory` : Factory<DownloadQueueRepositoryImpl> {
    override fun createInstance(container: Scope): DownloadQueueRepositoryImpl {
        val resolver = getTargetScope(container)
        // Each argument is resolved by its type and placed by position, so any change to the
        // constructor's parameters needs the same change here.
        return DownloadQueueRepositoryImpl(
            resolver.getInstance(DownloadQueueDataSource::class.java),
            resolver.getInstance(MediaScannerHelper::class.java),
            resolver.getInstance(CacheDataSourceProvider::class.java),
            resolver.getInstance(LocalDataSourceProvider::class.java),
            resolver.getInstance(IStorageInteractor::class.java),
            resolver.getInstance(DownloadConfiguration::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returning the container unchanged means dependencies come from whichever scope asks for the
     * instance.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
