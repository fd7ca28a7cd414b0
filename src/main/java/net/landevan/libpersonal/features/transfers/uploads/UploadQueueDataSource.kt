/*
 * Upload side of the transfer queue: exposes active, queued and completed entries as observable
 * lists and offers lookups, paging, deletion and status updates over UploadQueueEntity.
 */
package net.landevan.libpersonal.features.transfers.uploads

import io.reactivex.Observable

import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.TransferQueueDataSource

interface UploadQueueDataSource : TransferQueueDataSource<UploadQueueEntity> {
  val active: Observable<DataList<UploadQueueEntity>>

  val queue: Observable<DataList<UploadQueueEntity>>

  val complete: Observable<DataList<UploadQueueEntity>>

  fun countQueue(
    type: Int,
    prioritySmall: Boolean
  ): Long

  fun updateStatus(update: UploadStatusUpdate)

  fun findByHash(hash: String): UploadQueueEntity?

  fun hasQueuedItems(): Boolean

  fun getQueue(type: Int): MutableList<UploadQueueEntity>

  fun getQueuePage(
    type: Int,
    prioritySmall: Boolean
  ): DataList<UploadQueueEntity>

  /**
   * QueueStatusManager.enqueueUpload checks this before adding an UploadJob for the same type and
   * prioritySmall pair.
   */
  fun canEnqueue(
    type: Int,
    prioritySmall: Boolean
  ): Boolean

  fun existsByHash(fileHash: String): Boolean

  fun deleteByIds(ids: List<Long>)

  fun deleteByType(event: Int)

  /**
   * PermaFailureCheckerImpl passes the hashes left after dropping -304 codes, with its timestamp
   * and its retry count as errorCount.
   */
  fun markPermanentFailures(
    hashes: List<String>,
    timestamp: Long,
    errorCount: Int
  )
}

/** Function form of the complete property. */
fun UploadQueueDataSource.getComplete(): Observable<DataList<UploadQueueEntity>> = complete
