/*
 * Declares the local cache contract shared by the photo, video, music and document stores, each
 * typed by the RemoteMedia entity it holds. Some operations hand back RxJava Single, Observable or
 * Completable, while others, such as getAllFileInfo and the path updates, return plain values
 * straight to the caller. The one default method, existsByHash, loads every record through getAll
 * and compares md5, so it costs a full scan on each call and a record whose md5 is null never
 * matches.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.data.BaseDataSource
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.lite_model.IMediaModel
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.Temporary

interface CacheDataSource<T : RemoteMedia> : BaseDataSource<T> {
	/**
	 * The only lookup here that returns a nullable entity; a missing id gives null rather than an
	 * error.
	 */
	fun findById(id: Long): T?
	fun setInFlight(inFlight: List<InFlightItem>)
	fun setLocalInfo(updateInfo: List<LocalInfo>)
	fun findByIds(ids: List<Long>, reverse: Boolean, limit: Int): Observable<List<T>>
	fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray>

	fun getLatest(): Single<List<IMediaModel>>

	/**
	 * With no argument latestOnly is true, so callers wanting the wider result must pass false.
	 */
	fun getLatestBackupDate(latestOnly: Boolean = true): Single<Long>

	fun clear()

	/**
	 * The optional DatabaseWrapper lets a caller pass a DBFlow database handle; when omitted it is
	 * null.
	 */
	fun updateStatus(path: String, status: Int, statusDate: Long, status30Error: String?, progressCallback: DatabaseWrapper? = null)

	/**
	 * Per-path overload of the list-based setLocalInfo above; syncDate falls back to 0 when the
	 * caller supplies none.
	 */
	fun setLocalInfo(path: String, relativePath: String, syncDate: Long = 0, progressCallback: DatabaseWrapper? = null)

	fun hasLocalCopy(filename: String, parentFolder: String): Boolean

	fun getOnlineContent(filter: String): Single<OnlineContentModel<T>>

	fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<T>>

	fun replacePath(oldPath: String, newPath: String)

	fun isCached(filePath: String): Boolean

	fun applyRenames(renames: List<RenameFile>): Completable

	fun getLocalPaths(): List<String>

	fun getNonUploadedTemporaryPaths(): Single<List<String>>

	fun countByIds(ids: List<Long>): Int

	fun getFileInfos(filePaths: List<String>): List<FileInfo>

	fun saveFileInfos(fileInfos: List<IFileInfo>)

	fun getAllFileInfo(): List<FileInfo>

	fun addTemporaries(temporaries: List<Temporary>)

	fun getInProcessingPaths(): List<String>

	fun removeTemporaryPaths(filePaths: List<String>)

	fun getMediaByPaths(filePaths: List<String>): List<T>

	/**
	 * markInProcessing and clearInProcessing take the same path lists, so each path marked here
	 * needs a matching clear.
	 */
	fun markInProcessing(filePaths: List<String>)

	fun removeByPaths(filePaths: List<String>)

	fun clearInProcessing(filePaths: List<String>)

	fun move(old: String, newFilePath: String): Completable

	/**
	 * Whether a file with this content hash is already in the cache.
	 */
	fun existsByHash(hash: String): Boolean = getAll().any { it.md5 == hash }
}

/** markInProcessing with its argument named for the in-flight keys it marks. */
fun CacheDataSource<*>.markInProcessing(inflightKeys: List<String>) = markInProcessing(filePaths = inflightKeys)
