/*
 * Declares the contract for an upload queue: reading queue status and batches, preparing the
 * queue, recording each entity's outcome, and syncing source state for a content type. Most
 * methods take an UploadTaskState that carries the type, auto flag and running counters.
 */
package net.landevan.libpersonal.features.transfers.uploads

import io.reactivex.Observable

import java.io.IOException

import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.Temporary
import net.landevan.libpersonal.jobs.model.UploadTaskState

interface UploadQueueRepository {
    /**
     * The annotation makes IOException a checked exception for Java callers of processQueue.
     */
    @Throws(IOException::class)
    fun processQueue(state: UploadTaskState, cancelProvider: () -> Boolean, progressListener: (Long, Long) -> Unit)
    fun getQueueStatus(state: UploadTaskState): CurrentQueue
    fun getFirstBatch(state: UploadTaskState): Collection<UploadQueueEntity>
    fun hasQueue(): Boolean
    fun markSkipped(entity: UploadQueueEntity, state: UploadTaskState)
    fun markUploaded(entity: UploadQueueEntity, state: UploadTaskState, size: Long)
    fun markCancelled(entity: UploadQueueEntity, state: UploadTaskState)
    fun markFailed(entity: UploadQueueEntity, state: UploadTaskState)
    fun markInProgress(entity: UploadQueueEntity, state: UploadTaskState)
    fun checkUploaded(type: Int, hash: String, filename: String): Observable<Boolean>
    fun hasQueuedItems(state: UploadTaskState): Boolean
    fun skipQueued(toSkip: ArrayList<Long>): Int
    fun updateSourceState(type: Int, uploaded: List<Long>, nonUploaded: List<Long>, inFlight: List<InFlightItem>, toRemove: List<Temporary>)
    /**
     * Reports its result through notify rather than a return value, so the counts can be delivered
     * after the call has returned.
     */
    fun uploadState(state: UploadTaskState, notify: (Long, Long, Long) -> Unit)
    fun reportProgress(path: String, progress: Long)
    fun resetQueue(type: Int)
    fun getIncompleteTasks(): List<IncompleteTask>
}
