/*
 * Declares the repository that reads device contacts as ContactContainer items, either as a
 * suspending Sequence or as an Rx Observable, and writes them back through batch operations and
 * restores. Import, prepare and restore progress goes to optional callbacks that take a progress
 * count and a total, and passing null removes a callback.
 */
package net.landevan.libcontacts.sources

import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libcommon.ProgressCounter
import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.status.IRestoreStatus

interface ContactRepository {

    suspend fun getContactContainers(): Sequence<ContactContainer>
    fun getCloudIdsForContacts(contactIds: List<Long>): List<String>
    fun setImportProgressListener(importProgressListener: ((read: Long, total: Long) -> Unit)?)
    fun getCountOfModifiedContacts(): Single<Long>
    fun observeContacts(): Observable<ContactContainer>
    fun setRestoreProgressListener(restoreProgressListener: ((progress: Long, total: Long) -> Unit)?)
    fun executeBatch(batch: BatchOperation, type: String)
    fun clearCache()
    fun setPrepareProgressListener(prepareProgressListener: ((progress: Long, total: Long) -> Unit)?)
    fun flush()
    fun restoreContacts(restoreIds: List<Int>, status: IRestoreStatus, restoreBatchSize: ProgressCounter)
    val pendingCount: Long

}
