/*
 * Toothpick factory that builds ClearApplicationDataInteractorImpl by constructor injection,
 * resolving every dependency from the scope it is handed, which getTargetScope returns unchanged.
 * Five dependencies are resolved eagerly, while JobManager is requested as a Lazy, so the job
 * manager is only obtained when the interactor calls get on it. No scope or singleton annotation
 * is reported.
 */
package net.landevan.libpersonal.network.session

import android.app.Application
import com.birbit.android.jobqueue.JobManager
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `ClearApplicationDataInteractorImpl$$Factory` : Factory<ClearApplicationDataInteractorImpl> {

    override fun createInstance(scope: Scope): ClearApplicationDataInteractorImpl {
        val targetScope = getTargetScope(scope)
        // Arguments must follow the constructor's order: application, storage utilities,
        // preferences, download queue, lazy job manager, sync info repository.
        val clearApplicationDataInteractorImpl = ClearApplicationDataInteractorImpl(
                targetScope.getInstance(Application::class.java),
                targetScope.getInstance(DBStorageUtilities::class.java),
                targetScope.getInstance(CloudPreferenceManager::class.java),
                targetScope.getInstance(DownloadQueueDataSource::class.java),
                targetScope.getLazy(JobManager::class.java),
                targetScope.getInstance(SyncInfoRepository::class.java)
        )
        return clearApplicationDataInteractorImpl
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
