/*
 * Builds a DataRestoreInteractor for Toothpick by fetching its three dependencies from the given
 * scope. The target scope is the container itself and no scope or singleton annotation is
 * reported, so each createInstance call constructs a new interactor.
 */
package net.landevan.libpersonal.features.transfers.downloads

import com.birbit.android.jobqueue.JobManager
import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel

class `DataRestoreInteractor$$Factory` : Factory<DataRestoreInteractor> {
    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false

    /**
     * The dependencies are resolved in the same order the constructor takes them.
     */
    override fun createInstance(container: Scope): DataRestoreInteractor {
        val scopedContainer = getTargetScope(container)
        val jobManager = scopedContainer.getInstance(JobManager::class.java)
        val selectionDataSource = scopedContainer.getInstance(SelectionDataSource::class.java)
        val queueStatusModel = scopedContainer.getInstance(QueueStatusModel::class.java)
        return DataRestoreInteractor(jobManager, selectionDataSource, queueStatusModel)
    }
}
