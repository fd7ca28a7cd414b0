package net.landevan.libpersonal.interactors

import com.birbit.android.jobqueue.JobManager
import m.a_2
import m.g_2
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
class `CancelInteractorImpl$$Factory` : a_2<CancelInteractorImpl> {

    /**
     * Each dependency is resolved from the scope returned by b, which here is the container
     * itself.
     */
    override fun a(container: g_2): CancelInteractorImpl {
        val scoped = b(container)
        return CancelInteractorImpl(
            scoped.a(RxBus::class.java),
            scoped.a(DownloadQueueDataSource::class.java),
            scoped.a(UploadQueueDataSource::class.java),
            scoped.a(CacheDataSourceProvider::class.java),
            scoped.a(LocalDataSourceProvider::class.java),
            scoped.a(TransferTaskStatusModel::class.java),
            scoped.a(AppRxSchedulers::class.java),
            scoped.a(JobManager::class.java),
            scoped.a(JobStateManager::class.java),
            scoped.a(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Download"),
            scoped.a(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Upload")
        )
    }

    /**
     * Always false, so this factory declares no scope of its own.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * Always false, like a(); no per-call state is kept.
     */
    override fun b(): Boolean {
        return false
    }
}
