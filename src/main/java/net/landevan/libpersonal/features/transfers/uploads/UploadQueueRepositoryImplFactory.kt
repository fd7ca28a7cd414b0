/*
 * Builds an UploadQueueRepositoryImpl for Toothpick from seven constructor arguments, each looked
 * up by type in the scope that asks for it. No scope annotation is reported, so each request gets
 * a new repository.
 */
package net.landevan.libpersonal.features.transfers.uploads

import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCase
import net.landevan.libpersonal.interactors.RemoteStorageUseCase
import toothpick.Factory
import toothpick.Scope

class `UploadQueueRepositoryImpl$$Factory` : Factory<UploadQueueRepositoryImpl> {
    override fun createInstance(scope: Scope): UploadQueueRepositoryImpl {
        val targetScope = getTargetScope(scope)
        return UploadQueueRepositoryImpl(
            targetScope.getInstance(UploadQueueDataSource::class.java),
            targetScope.getInstance(LocalDataSourceProvider::class.java),
            targetScope.getInstance(CacheDataSourceProvider::class.java),
            targetScope.getInstance(QueueRefreshUseCase::class.java),
            targetScope.getInstance(RemoteStorageUseCase::class.java),
            targetScope.getInstance(PermaFailureChecker::class.java),
            targetScope.getInstance(IConfiguration::class.java))
    }

    /**
     * The requesting scope itself, so the arguments resolve against that scope first and then its
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * False, so a provider of this type does not cache its instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
