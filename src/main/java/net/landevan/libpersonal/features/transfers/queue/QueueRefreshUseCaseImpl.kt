/*
 * Sorts each queued upload into in flight, already on the server or still to upload, and writes
 * the result back through the repository. prepare walks the queue once. A cancel check set earlier
 * through setCancelledProvider can stop the walk, but what was sorted so far is still saved, first
 * through skipQueued and then through updateSourceState.
 */
package net.landevan.libpersonal.features.transfers.queue

import java.io.File
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.model.UploadTaskState

class QueueRefreshUseCaseImpl @Inject constructor() : QueueRefreshUseCase {

    /**
     * Defaults to never cancelled, so prepare runs the whole queue unless a provider was set
     * first.
     */
    private var cancelledProvider: () -> Boolean = { false }

    override fun setCancelledProvider(cancelledProvider: () -> Boolean) {
        this.cancelledProvider = cancelledProvider
    }

    override fun prepare(
        queue: DataList<UploadQueueEntity>,
        state: UploadTaskState,
        repository: UploadQueueRepository,
        progressListener: (Long, Long) -> Unit
    ): Long {
        val uploaded = mutableListOf<Long>()
        val nonUploaded = mutableListOf<Long>()
        val inFlight = mutableListOf<InFlightItem>()
        val toRemove = mutableListOf<Temporary>()
        val toSkip = ArrayList<Long>()
        var inFlightSize = 0L
        val total = queue.size.toLong()
        for ((index, entity) in queue.withIndex()) {
            if (cancelledProvider()) break
            // Reported before the checks, so skipped rows still advance it: the third of ten rows
            // reports (3, 10).
            progressListener(index + 1L, total)
            val hash = entity.hash
            val path = entity.path
            // Rows without a hash or path land in no list and are left out of both repository
            // calls.
            if (hash.isNullOrBlank() || path.isNullOrBlank()) continue
            val filename = File(path).name
            when {
                // The server names in-flight items by their remote path; the file name is compared.
                state.inflight.any { it.substringAfterLast('/') == filename } -> {
                    inFlight += InFlightItem(hash, entity.mediaId, path)
                    uploaded += entity.localId
                    toSkip += entity.id
                    inFlightSize += entity.size
                }
                // Blocks the caller until the first value, and a source that emits nothing counts
                // as not uploaded.
                repository.checkUploaded(state.type, hash, filename).blockingFirst(false) -> {
                    uploaded += entity.localId
                    toRemove += Temporary(hash, filename)
                    toSkip += entity.id
                }
                else -> nonUploaded += entity.localId
            }
        }
        Timber.d("prepared ${queue.size} queued items: ${toSkip.size} already on the server, ${inFlight.size} in flight")
        repository.skipQueued(toSkip)
        repository.updateSourceState(state.type, uploaded, nonUploaded, inFlight, toRemove)
        // Sum of the in-flight rows' sizes: rows of 100 and 250 give 350.
        return inFlightSize
    }
}
