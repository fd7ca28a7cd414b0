package net.landevan.libpersonal.features.transfers.downloads

import com.birbit.android.jobqueue.JobManager
import m.a_2
import m.g_2
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel

class `DataRestoreInteractor$$Factory` : a_2<DataRestoreInteractor> {
    /**
     * Returns the container unchanged, so dependencies resolve from the caller's container.
     */
    override fun b(container: g_2): g_2 = container

    override fun a() = false

    override fun b() = false

    /**
     * Resolves the three constructor arguments in declaration order and builds a new instance on
     * each call.
     */
    override fun a(container: g_2): DataRestoreInteractor {
        val scopedContainer = b(container)
        val jobManager = scopedContainer.a(JobManager::class.java)
        val selectionDataSource = scopedContainer.a(SelectionDataSource::class.java)
        val queueStatusModel = scopedContainer.a(QueueStatusModel::class.java)
        return DataRestoreInteractor(jobManager, selectionDataSource, queueStatusModel)
    }
}
