/*
 * Declares the operations a download task performs on its queue rows, most of them taking the
 * task's DownloadTaskState together with the entity. Progress has its own setters with a default
 * of 0. Queries hand their results to a callback instead of returning them.
 */
package net.landevan.libpersonal.features.transfers.downloads

import java.io.File
import net.landevan.libcommon.files.NoSpaceException
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.jobs.model.DownloadTaskState

interface DownloadQueueRepository {

    @get:Throws(NoSpaceException::class)
    val directories: DownloadDirectories

    fun insert(item: DownloadQueueEntity)

    fun updateEntity(state: DownloadTaskState, entity: DownloadQueueEntity)

    fun updateEntityState(state: DownloadTaskState, entity: DownloadQueueEntity)

    fun removeState(state: DownloadTaskState)

    fun clear()

    fun queryWith(state: DownloadTaskState, onResult: (List<DownloadQueueEntity>) -> Unit)

    fun canTransition(state: DownloadTaskState, entity: DownloadQueueEntity): Boolean

    fun clearFinished()

    @Throws(UnableToCreateDirectory::class)
    fun prepareDirectory(state: DownloadTaskState)

    fun downloading(state: DownloadTaskState, progress: Long = 0L)

    fun verifying(path: String, progress: Long = 0L)

    fun completeWithFile(state: DownloadTaskState, entity: DownloadQueueEntity, file: File)

    fun setProgress(state: DownloadTaskState, progress: Long)
}
