/*
 * Toothpick factory that builds ManualBackupUseCaseImpl from six scope lookups. It has no scope,
 * so each request yields a new use case unless a module binds it as a singleton.
 */
package net.landevan.libpersonal.features.backup

import com.birbit.android.jobqueue.JobManager
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import toothpick.Factory
import toothpick.Scope

class `ManualBackupUseCaseImpl$$Factory` : Factory<ManualBackupUseCaseImpl> {
    override fun createInstance(scope: Scope): ManualBackupUseCaseImpl {
        val targetScope = getTargetScope(scope)
        // All six are resolved eagerly, with no lazy wrapper, so JobManager must be resolvable at
        // the moment this use case is created. The argument order must match the constructor.
        return ManualBackupUseCaseImpl(
            targetScope.getInstance(JobManager::class.java),
            targetScope.getInstance(QueueStatusModel::class.java),
            targetScope.getInstance(UploadQueueDataSource::class.java),
            targetScope.getInstance(CacheDataSourceProvider::class.java),
            targetScope.getInstance(LocalDataSourceProvider::class.java),
            targetScope.getInstance(IConfiguration::class.java))
    }

    /**
     * Returns the caller's own scope, so bindings from that scope and its parents are visible.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
