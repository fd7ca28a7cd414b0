/*
 * Builds a CancelInteractorImpl for the Toothpick injection library by taking each constructor
 * argument from the given scope, in constructor order. The factory uses the scope it is handed as
 * its target scope and reports no scope or singleton annotation. As a result, every createInstance
 * call returns a new instance rather than a shared one.
 */
package net.landevan.libpersonal.interactors

import com.birbit.android.jobqueue.JobManager
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.jobs.state.JobStateManager
import okhttp3.OkHttpClient

/**
 * Factory for [CancelInteractorImpl]
 */
class `CancelInteractorImpl$$Factory` : Factory<CancelInteractorImpl> {

    override fun createInstance(container: Scope): CancelInteractorImpl {
        val scoped = getTargetScope(container)
        return CancelInteractorImpl(
            scoped.getInstance(RxBus::class.java),
            scoped.getInstance(DownloadQueueDataSource::class.java),
            scoped.getInstance(UploadQueueDataSource::class.java),
            scoped.getInstance(CacheDataSourceProvider::class.java),
            scoped.getInstance(LocalDataSourceProvider::class.java),
            scoped.getInstance(TransferTaskStatusModel::class.java),
            scoped.getInstance(AppRxSchedulers::class.java),
            scoped.getInstance(JobManager::class.java),
            scoped.getInstance(JobStateManager::class.java),
            scoped.getInstance(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Download"),
            scoped.getInstance(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Upload")
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
