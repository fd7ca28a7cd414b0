package net.landevan.libpersonal.features.transfers.queue

import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.model.UploadTaskState

/**
 * Goes through a queued page once before its upload starts, so that files the server already holds
 * or is still processing are not sent again.
 */
interface QueueRefreshUseCase {

    /**
     * Asked before each item; once it answers true the preparation stops.
     */
    fun setCancelledProvider(cancelledProvider: () -> Boolean)

    /**
     * Drops from the queue the items the server already holds or is processing, records their state
     * in the local and cache sources, and returns the bytes of the items still being processed,
     * which the server's disk usage does not count yet.
     */
    fun prepare(
        queue: DataList<UploadQueueEntity>,
        state: UploadTaskState,
        repository: UploadQueueRepository,
        progressListener: (Long, Long) -> Unit
    ): Long
}
