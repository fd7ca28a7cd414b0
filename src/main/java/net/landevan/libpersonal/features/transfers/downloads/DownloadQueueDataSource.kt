/*
 * Declares the download side of the transfer queue store: paged reads, status updates, id checks
 * and removal. It also declares reactive streams of active, complete and queued entries, plus
 * per-type counts. Two extension properties expose getQueue and getActive for property-style
 * access.
 */
package net.landevan.libpersonal.features.transfers.downloads

import io.reactivex.Observable

import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.TransferQueueDataSource
import net.landevan.libpersonal.jobs.DownloadStatusUpdate

interface DownloadQueueDataSource: TransferQueueDataSource<DownloadQueueEntity> {
    /**
     * count defaults to 50 when it is omitted.
     */
    fun take(offset: Int, count: Int = 50): List<DownloadQueueEntity>

    fun updateStatus(update: DownloadStatusUpdate)

    fun containsId(id: Int): Boolean

    /**
     * Ids are Long here, while containsId takes an Int.
     */
    fun removeIds(ids: List<Long>)

    fun getActive(): Observable<DataList<DownloadQueueEntity>>

    fun getComplete(): Observable<DataList<DownloadQueueEntity>>

    fun getQueue(): Observable<DataList<DownloadQueueEntity>>

    fun getQueueSizeForType(type: Int): Int
}

/** Property form of getQueue(). */
val DownloadQueueDataSource.queue: Observable<DataList<DownloadQueueEntity>>
    get() = getQueue()

/** Property form of getActive(). */
val DownloadQueueDataSource.active: Observable<DataList<DownloadQueueEntity>>
    get() = getActive()
