/*
 * Contract for a local media store keyed by path, hash and id, extending BaseDataSource with
 * upload state: lookups, flags for uploaded, not uploaded, queued and cached, and bulk file-info
 * updates.
 */
package net.landevan.libpersonal.cache.repository.data.local

import io.reactivex.Single
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.repository.data.BaseDataSource
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.features.content.DataList

interface LocalDataSource<T : ClientDataDocument>:BaseDataSource<T> {

	fun findByPath(path: String): T?

	fun insert(data: T)

	fun getAllZeroSizeFiles(): List<String>

	fun getUploaded(): List<T>

	/**
	 * VideoRepositoryImpl starts its upload queue from this list.
	 */
	fun getNotUploadedItems(): List<T>

	fun getAllLocalInfo(): List<LocalInfo>

	fun getAllSortedByDate(): Single<DataList<T>>

	fun getAllSortedByDateFlow(): DataList<T>

	fun getHashes(): List<String>

	fun updateFileInfos(data: List<IFileInfo>)

	fun updateLocalInfo(ids: String, mediaId: Long, hash: String)

	fun insertFileInfos(data: List<IFileInfo>)

	fun setNotUploadedByPath(path: List<String>)

	fun setItemsUploaded(ids: List<Long>)

	fun setItemUploaded(id: Long)

	fun setItemsNotUploaded(ids: List<Long>)

	fun setItemNonUploaded(id: Long)

	/**
	 * VideoRepositoryImpl calls this for pending items whose paths the cache already holds, before
	 * removing them from the queue.
	 */
	fun markAsCachedByPath(items: List<String>)

	fun deleteByPaths(items: List<String>)

	/**
	 * Returns null when no item matches both path and hash.
	 */
	fun getByPathAndHash(path: String, hash: String): T?

	fun existsByHashAndPath(hash: String, path: String): Boolean

	fun getFirstNotUploaded(): T?

	fun setQueued(ids: List<Long>)
}

/** Property form of getHashes(). */
val LocalDataSource<*>.hashes: List<String>
    get() = getHashes()
