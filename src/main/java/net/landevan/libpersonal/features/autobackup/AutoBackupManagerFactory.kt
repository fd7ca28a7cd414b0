/*
 * Toothpick factory that builds AutoBackupManager by resolving each of its eighteen constructor
 * dependencies from the scope it is given. No scope annotation applies, so each request makes a
 * new manager unless a module binding turns it into a singleton.
 */
package net.landevan.libpersonal.features.autobackup

import com.birbit.android.jobqueue.JobManager
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.AutoBackupAnalytics
import net.landevan.libpersonal.cache.CacheManagerState
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.UploadNotifier
import net.landevan.libpersonal.monitorservice.ScannerStatus
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import toothpick.Factory
import toothpick.Scope

class `AutoBackupManager$$Factory` : Factory<AutoBackupManager> {
    override fun createInstance(scope: Scope): AutoBackupManager {
        val targetScope = getTargetScope(scope)
        // Arguments follow the constructor's parameter order, and any lookup that fails aborts the
        // whole construction. JobManager alone is passed through getLazy, so it is resolved on the
        // manager's first get() rather than here, and it does not have to be available yet when
        // the manager is built.
        return AutoBackupManager(
            targetScope.getInstance(RxBus::class.java),
            targetScope.getInstance(BackupPreferenceModel::class.java),
            targetScope.getInstance(PhotoRepository::class.java),
            targetScope.getInstance(VideoRepository::class.java),
            targetScope.getInstance(MusicRepository::class.java),
            targetScope.getInstance(IConfiguration::class.java),
            targetScope.getInstance(UploadQueueDataSource::class.java),
            targetScope.getInstance(SyncStateModel::class.java),
            targetScope.getInstance(TransferTaskStatusModel::class.java),
            targetScope.getInstance(QueueStatusModel::class.java),
            targetScope.getInstance(ScannerStatus::class.java),
            targetScope.getInstance(CacheManagerState::class.java),
            targetScope.getInstance(AppRxSchedulers::class.java),
            targetScope.getInstance(AutoBackupAnalytics::class.java),
            targetScope.getInstance(QuotaRepository::class.java),
            targetScope.getInstance(UploadNotifier::class.java),
            targetScope.getInstance(CloudPreferenceManager::class.java),
            targetScope.getLazy(JobManager::class.java))
    }

    /**
     * Resolves in the caller's own scope rather than the root, so the manager sees that scope's
     * bindings and those of its parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Without a scope annotation, toothpick ties the instance to no particular scope.
     */
    override fun hasScopeAnnotation(): Boolean = false

    /**
     * No provided singleton either, so this factory alone never reuses an instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
