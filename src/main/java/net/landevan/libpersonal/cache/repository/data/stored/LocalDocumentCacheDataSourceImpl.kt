package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.list.FlowQueryList

import d.i.a.a.f.b_2
import d.i.a.a.i.f.h_2
import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.r
import d.i.a.a.i.f.s
import d.i.a.a.i.f.t
import d.i.a.a.i.f.x
import d.i.a.a.i.f.z.a_2
import d.i.a.a.j.m.i_2
import d.i.a.a.j.m.m.d_2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

import javax.inject.Inject

import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table
import net.landevan.libpersonal.cache.repository.data.local.getFiles
import net.landevan.libpersonal.data.domain.available.AvailableDocuments
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.lite_model.GalleryMediaModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.Temporary
import net.landevan.libpersonal.utils.CFilenameUtils
import net.landevan.libpersonal.utils.Utils

import org.apache.commons.io.FilenameUtils

private class RemoveTransaction(private val items: Collection<Any>) : d_2 {
    override fun a(databaseWrapper: i_2) {
        for (item in items) {
            FlowManager.d(RemoteDocumentEntity::class.java).b(item as RemoteDocumentEntity, databaseWrapper)
        }
    }
}

class LocalDocumentCacheDataSourceImpl @Inject constructor() : LocalDocumentCacheDataSource {

    override fun replacePath(path: String, hash: String) {
        val query = b_2.a(RemoteDocumentEntity::class)
                .a(RemoteDocumentEntity_Table.path.a(path, *emptyArray<String>()))
        query.a(RemoteDocumentEntity_Table.md5.d(hash))
        query.h()
    }

    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, databaseWrapper: i_2?) {
        // A blank md5 would match every row with an empty hash, so the update is skipped and only
        // logged.
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item, with md5 [%s]", md5sum)
            return
        }

        val update = s.b(RemoteDocumentEntity::class.java)
        val epochNow = j.b.a.e_2.d().a()
        // Status 2 gets a last_modified five units ahead of now, so a pending row sorts after any
        // row touched in the same instant.
        val setLastModified = RemoteDocumentEntity_Table.last_modified.a(if (status == 2) epochNow + 5 else epochNow)

        // A mediaId of zero or below leaves the stored media_id as it is; only a positive id
        // overwrites it.
        val set = if (mediaId <= 0L) {
            update.a(RemoteDocumentEntity_Table.status.a(status), setLastModified)
        } else {
            update.a(RemoteDocumentEntity_Table.status.a(status), RemoteDocumentEntity_Table.media_id.a(mediaId), setLastModified)
        }

        val query = set.a(RemoteDocumentEntity_Table.md5.a(md5sum))
        query.a(RemoteDocumentEntity_Table.path.d(path))

        // With a wrapper the update joins the caller's open transaction; without one it runs on
        // its own.
        Timber.d("%d documents updated", query.let { if (databaseWrapper == null) it.i() else it.e(databaseWrapper) })
    }

    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemoteDocumentEntity>> {
        return Single.fromCallable {
            val from = t().a(RemoteDocumentEntity::class.java)
            applyFilters(from, filteringOptions)
        }
    }

    private fun applyFilters(from: h_2<RemoteDocumentEntity>, options: FilteringOptions): DataList<RemoteDocumentEntity> {
        val device = options.deviceName
        val model = options.filterModel
        val sorting = options.sortingOrder
        val keyword = options.keywordText

        // An empty device name applies no device condition; otherwise rows match when the file
        // path contains the name anywhere.
        val query: x<RemoteDocumentEntity> = if (device.isBlank()) from.a(*emptyArray<r>()) else from.a(RemoteDocumentEntity_Table.file.b("%$device%"))

        if (!keyword.isBlank()) {
            query.a(RemoteDocumentEntity_Table.filename.b("%$keyword%"))
        }

        // Even codes sort ascending and odd codes descending over the same column; codes outside
        // 0..9 throw.
        when (sorting) {
            0 -> {
                query.a(RemoteDocumentEntity_Table.date, true)
            }
            1 -> {
                query.a(RemoteDocumentEntity_Table.date, false)
            }
            2 -> {
                query.a(RemoteDocumentEntity_Table.date_uploaded, true)
            }
            3 -> {
                query.a(RemoteDocumentEntity_Table.date_uploaded, false)
            }
            4 -> {
                query.a(RemoteDocumentEntity_Table.last_modified, true)
            }
            5 -> {
                query.a(RemoteDocumentEntity_Table.last_modified, false)
            }
            6 -> {
                query.a(RemoteDocumentEntity_Table.filename, true)
            }
            7 -> {
                query.a(RemoteDocumentEntity_Table.filename, false)
            }
            8 -> {
                query.a(RemoteDocumentEntity_Table.file_size, true)
            }
            9 -> {
                query.a(RemoteDocumentEntity_Table.file_size, false)
            }
            else -> {
                throw IllegalArgumentException("$sorting is not a valid selection")
            }
        }

        // Filter type 2 filters by upload date, anything else by the document date
        val filterProperty = if (model.type == 2) {
            RemoteDocumentEntity_Table.date_uploaded
        } else {
            RemoteDocumentEntity_Table.date
        }

        // A bound of zero or below means that side of the date range is open.
        if (model.from > 0) {
            query.a(filterProperty.b(model.from))
        }

        if (model.to > 0) {
            query.a(filterProperty.f(model.to))
        }

        Timber.d("filtering by condition => %s", query.a())

        // FlowQueryList needs a prepared Looper on this thread before it is built.
        prepareLooper()
        val builder = FlowQueryList.g_2<RemoteDocumentEntity>(RemoteDocumentEntity::class.java)
        builder.a(true)
        builder.c(true)
        builder.a(query)
        val data = builder.a()

        return DataList(data)
    }

    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> {
        return Single.fromCallable {
            val from = s.a(*emptyArray<a_2<*>>()).a(RemoteDocumentEntity::class.java)
            val query = if (includeTemporary) {
                from.a(*emptyArray<r>())
            } else {
                from.a(RemoteDocumentEntity_Table.status.d(0))
            }
            query.a(RemoteDocumentEntity_Table.last_modified, false)
            query.p()?.lastModified ?: 0L
        }
    }


    /**
     * Ids are queried in chunks of batchSize to keep each IN list short; chunks that match nothing
     * are dropped from the stream.
     */
    override fun findByIds(selectedIds: List<Long>, temporary: Boolean, batchSize: Int): Observable<List<RemoteDocumentEntity>> {
        return Observable
                .fromIterable(selectedIds)
                .buffer(batchSize)
                .map { getMatchingItemsOf(it, temporary) }
                .filter { it.isNotEmpty() }
    }

    /**
     * "temporary" selects rows whose status is not 0; otherwise only status 0 rows are returned.
     */
    private fun getMatchingItemsOf(ids: List<Long>, temporary: Boolean): List<RemoteDocumentEntity> {
        val condition = if (temporary) RemoteDocumentEntity_Table.status.e(0) else RemoteDocumentEntity_Table.status.d(0)
        return s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.id.a(ids))
                .let { it.a(condition) }
                .o()
    }

    override fun getAvailableDocuments(allDevices: Boolean, deviceId: String): Single<AvailableDocuments> {
        return Single.fromCallable {
            val like = RemoteDocumentEntity_Table.file.b("%$deviceId%")
            val countBase = s.b().a(RemoteDocumentEntity::class.java)
            val sizeBase = s.a(m_2.c(RemoteDocumentEntity_Table.file_size)).a(RemoteDocumentEntity::class.java)

            val count = if (allDevices) countBase.a(*emptyArray<r>()) else countBase.a(like)
            val size = if (allDevices) sizeBase.a(*emptyArray<r>()) else sizeBase.a(like)

            // Only stored rows (status 0) with a positive file size count towards available
            // documents.
            count.a(RemoteDocumentEntity_Table.file_size.b(d.i.a.a.i.f.z.d_2.a(0)))
            count.a(RemoteDocumentEntity_Table.status.d(0))
            size.a(RemoteDocumentEntity_Table.file_size.b(d.i.a.a.i.f.z.d_2.a(0)))
            size.a(RemoteDocumentEntity_Table.status.d(0))

            // Content type 4 marks documents selected for restore
            val restoreCount = s.b()
                    .a(RestoreSelection::class.java)
                    .a(RestoreSelection_Table.content_type.a(d.i.a.a.i.f.z.d_2.a(4)))
            val restoreSize = s.a(m_2.c(RemoteDocumentEntity_Table.file_size))
                    .a(RemoteDocumentEntity::class.java)
                    .a(RemoteDocumentEntity_Table.id.a(
                            s.a(RestoreSelection_Table.item_id)
                                    .a(RestoreSelection::class.java)
                                    .a(RestoreSelection_Table.content_type.a(d.i.a.a.i.f.z.d_2.a(4))),
                            *emptyArray<d.i.a.a.i.f.b_2<*>>()
                    ))

            // The four values are handed over as lambdas, so each query runs only when its value
            // is asked for.
            AvailableDocuments.create(
                    { count.i() },
                    { size.i() },
                    { restoreCount.i() },
                    { restoreSize.i() }
            )
        }
    }

    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        val baseName = CFilenameUtils.getBaseName(filename)
        val extension = FilenameUtils.getExtension(filename)

        // The LIKE prefix narrows rows in SQL; matchesBaseName then checks the exact base name and
        // extension, so "a.pdf" does not match "ab.pdf".
        return s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.md5.a(hash))
                .a(RemoteDocumentEntity_Table.status.a(0))
                .a(RemoteDocumentEntity_Table.filename.b("$baseName%"))
                .o()
                .any {
                    // A row matched on filename cannot have a null name here; a null is treated as
                    // corrupt data.
                    val name = it.filename ?: throw RuntimeException("filename was null")
                    CFilenameUtils.matchesBaseName(name, baseName, extension)
                }
    }


    private fun removeTemporaryByFileInfo(list: List<FileInfo>) {
        // Deletes non-stored rows with the same hash and filename and no adata, returning how many
        // went.
        fun inFlightTemporaries(item: FileInfo, transaction: i_2): Long {
            val query = s.a()
                    .a(RemoteDocumentEntity::class.java)
                    .a(RemoteDocumentEntity_Table.md5.d(item.hash))
            query.a(RemoteDocumentEntity_Table.filename.d(item.filename))
            query.a(RemoteDocumentEntity_Table.status.g(0))
            query.a(RemoteDocumentEntity_Table.adata.d())
            return query.e(transaction)
        }

        FlowManager.a(CacheDatabase::class.java)
                .b { transaction -> list.fold(0L, { sum, item -> sum.plus(inFlightTemporaries(item, transaction)) }).run { Timber.d("Removed $this temporary entries from documents") } }
    }


    override fun setInFlight(inFlight: List<InFlightItem>) {
        val markInFlight = { databaseWrapper: i_2 ->
            inFlight.forEach { inFlightItem ->
                updateStatus(inFlightItem.hash, 3, inFlightItem.mediaId, inFlightItem.path, databaseWrapper)
            }
        }

        FlowManager.a(CacheDatabase::class.java)
                .b { transaction -> markInFlight(transaction) }
    }

    override fun setLocalInfo(updateInfo: List<LocalInfo>) {
        Timber.d("updating ${updateInfo.size} entries")
        FlowManager.a(CacheDatabase::class.java)
                .b { transaction -> updateInfo.forEach { setLocalInfo2(it.hash, it.path, it.mediaId, transaction) } }
    }

    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> {
        val sorting = filteringOptions.sorting

        return Single
                .fromCallable {
                    // Unknown sort codes fall back to the document date, unlike applyFilters,
                    // which still throws for them.
                    val property = when (sorting) {
                        0, 1 -> RemoteDocumentEntity_Table.date
                        2, 3 -> RemoteDocumentEntity_Table.date_uploaded
                        4, 5 -> RemoteDocumentEntity_Table.last_modified
                        6, 7 -> RemoteDocumentEntity_Table.filename
                        8, 9 -> RemoteDocumentEntity_Table.file_size

                        else -> RemoteDocumentEntity_Table.date
                    }

                    val from = t(property).a(RemoteDocumentEntity::class.java)
                    val list = applyFilters(from, filteringOptions)

                    val dateSparseArray = SparseLongArray(list.size)
                    // The index holds the sort value per position; filename and size sorts store
                    // the date, since only dates fit a long here.
                    list.map { item ->
                        when (sorting) {
                            0, 1 -> item.date
                            2, 3 -> item.dateUploaded
                            4, 5 -> item.lastModified
                            else -> item.date
                        }
                    }.forEachIndexed { index, value ->
                        dateSparseArray.put(index, value)
                    }

                    // The list is closed once copied so its cursor is not left open.
                    list.close()
                    dateSparseArray
                }
    }


    override fun countByIds(selectedIds: List<Long>): Int {
        return s.b()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.id.a(selectedIds))
                .i()
                .toInt()
    }

    override fun getDataByIds(selectedIds: List<Long>): DataList<RemoteDocumentEntity> {
        return DataList(s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.id.a(selectedIds))
                .k())
    }

    override fun getFileInfos(deleted: List<String>): List<FileInfo> {
        val from = b_2.a(s.a(*emptyArray<a_2<*>>()), RemoteDocumentEntity::class)
        return b_2.a(from, RemoteDocumentEntity_Table.file.a(deleted))
                .let {
                    val objects = it.o()
                    objects.map { FileInfo.create(it.filename, it.md5, it.file) }
                }
    }

    override fun saveFileInfos(list: List<IFileInfo>) {
        FlowManager.a(CacheDatabase::class.java)
                .b { transaction ->
                    list.forEach {
                        s.a()
                                .a(RemoteDocumentEntity::class.java)
                                .a(RemoteDocumentEntity_Table.file.d(it.file))
                                .c(transaction)
                    }
                }
    }

    override fun getAll(): List<RemoteDocumentEntity> {
        return s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .o()
    }

    override fun getAllData(): DataList<RemoteDocumentEntity> {
        return DataList(s.a(*emptyArray<a_2<*>>()).a(RemoteDocumentEntity::class.java).k())
    }

    override fun findById(id: Long): RemoteDocumentEntity? {
        return s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.id.d(id))
                .p()
    }

    override fun getAllFileInfo(): List<FileInfo> {
        return b_2.a(s.a(*emptyArray<a_2<*>>()), RemoteDocumentEntity::class)
                .a(FileInfo::class.java)
    }

    override fun getInProcessingPaths(): List<String> {
        return s.a(RemoteDocumentEntity_Table.path)
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.status.d(3))
                .o()
                .map { it.path }
    }

    override fun getLatest(): Single<List<IMediaModel>> {
        return Single.fromCallable {
            val query = b_2.a(s.a(*emptyArray<a_2<*>>()), RemoteDocumentEntity::class)
                    .a(RemoteDocumentEntity_Table.date, false)
            query.a(50)
            query.a(GalleryMediaModel::class.java).toList()
        }
    }

    override fun getLocalPaths(): List<String> {
        val query = b_2.a(s.a(RemoteDocumentEntity_Table.path), RemoteDocumentEntity::class)
                .a(RemoteDocumentEntity_Table.path.c())
        // Rows with a null or empty path are both excluded.
        query.a(RemoteDocumentEntity_Table.path.e(""))
        return query
                .o()
                .map { it.path }
    }

    override fun getNonUploadedTemporaryPaths(): Single<MutableList<String>> {
        return Single.fromCallable {
            val query = s.a(RemoteDocumentEntity_Table.path)
                    .a(RemoteDocumentEntity::class.java)
                    .a(RemoteDocumentEntity_Table.status.a(2))
            // Status 1 is added as an OR, so rows with status 1 or 2 are returned.
            query.b(RemoteDocumentEntity_Table.status.a(1))
            query
                    .o()
                    .map { it.path }
                    .filter {
                        // Blank paths are dropped so callers never get an empty entry.
                        it.isNotBlank()
                    }.toMutableList()
        }
    }

    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the inflight queue at the moment.", filenames.size)
        s.a()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.status.d(3))
                .a(RemoteDocumentEntity_Table.filename.b(filenames))
                .h()
    }

    override fun addTemporaries(temporary: List<Temporary>) {
        FlowManager.a(CacheDatabase::class.java)
                .b { transaction -> temporary.forEach { removeTemporary(it.hash, it.filename, transaction) } }
    }

    override fun isEmpty(): Boolean {
        return s.b()
                .a(RemoteDocumentEntity::class.java)
                .i() == 0L
    }

    override fun removeTemporaryPaths(files: List<String>) {
        s.a()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.file.a(files))
                .h()
    }

    override fun removeByPaths(keys: List<String>) {
        val removed = s.a()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.file.a(RemoteDocumentEntity_Table.md5 as a_2<*>).a(keys))
                .i()

        Timber.d("Out of %d matching documents removed %d", keys.size, removed)
    }

    override fun clearInProcessing(paths: List<String>) {
        // Clearing sets the path to an empty string and media_id to 0 rather than null.
        s.b(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.path.d(""), RemoteDocumentEntity_Table.media_id.d(0L))
                .a(RemoteDocumentEntity_Table.path.a(paths))
                .h()
    }

    override fun move(source: String, destination: String): Completable {
        return Completable.fromCallable {
            s.b(RemoteDocumentEntity::class.java)
                    .a(RemoteDocumentEntity_Table.file.d(destination), RemoteDocumentEntity_Table.filename.d(FilenameUtils.getName(destination)))
                    .a(RemoteDocumentEntity_Table.file.d(source))
                    .h()
        }
    }

    override fun queryByFiles(strings: List<String>): FlowQueryList<RemoteDocumentEntity> {
        prepareLooper()
        return s.a(*emptyArray<a_2<*>>())
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.file.a(strings))
                .k()
    }


    override fun setLocalInfo2(md5: String, path: String, mediaId: Long, databaseWrapper: i_2?) {
        val filename = Utils.getFilename(path)

        val query = s.b(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.media_id.a(mediaId), RemoteDocumentEntity_Table.path.a(path))
                .a(RemoteDocumentEntity_Table.md5.a(md5))
        query.a(RemoteDocumentEntity_Table.filename.d(filename))
        // Only rows without adata are updated, matching what removeTemporary deletes.
        query.a(RemoteDocumentEntity_Table.adata.c())

        // A non-null wrapper keeps the update inside the caller's transaction.
        val count = databaseWrapper?.let { query.e(it) } ?: query.i()

        // The temporary duplicate is removed only after a stored row took the local info; with no
        // match it stays.
        if (count > 0) {
            removeTemporary(md5, filename, databaseWrapper)
        }
    }

    override fun clear() {
        val query = s.a()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.status.a(1))
                .b(RemoteDocumentEntity_Table.status.a(2))

        Timber.d("%d entries deleted", query.i())
    }

    override fun upsertAll(items: List<RemoteDocumentEntity>) {

        // Temporaries for the same files are removed first so the saved rows do not sit next to
        // stale duplicates.
        removeTemporaryByFileInfo(items.getFiles())

        val saveAll = d_2 { transaction ->
            items.forEach {
                FlowManager.d(RemoteDocumentEntity::class.java)
                        .d(it, transaction)
            }
        }

        FlowManager.b(RemoteDocumentEntity::class.java)
                .b(saveAll)
    }

    override fun applyRenames(renamed: List<RenameFile>): Completable {
        return Completable.fromAction {
            FlowManager.a(CacheDatabase::class.java)
                    .b { db ->
                        renamed.forEach {
                            s.b(RemoteDocumentEntity::class.java)
                                    .a(RemoteDocumentEntity_Table.file.d(it.to), RemoteDocumentEntity_Table.filename.d(FilenameUtils.getName(it.to)))
                                    .a(RemoteDocumentEntity_Table.file.d(it.from))
                                    .c(db)
                        }
                    }
        }
    }

    override fun getOnlineContent(deviceUUID: String): Single<OnlineContentModel<RemoteDocumentEntity>> {
        return Single.fromCallable {
            val from = s.a(*emptyArray<a_2<*>>())
                    .a(RemoteDocumentEntity::class.java)

            val where = if (deviceUUID.isNotBlank()) {
                from.a(RemoteDocumentEntity_Table.file.b("%$deviceUUID%"))
            } else {
                from.a(*emptyArray<r>())
            }

            where.a(RemoteDocumentEntity_Table.status.d(0))
            where.a(RemoteDocumentEntity_Table.date, false)

            val documents = where.k()

            // Ids and rows come from the same query, so positions match one to one.
            OnlineContentModel(documents.map { it.id }, documents)
        }
    }

    fun removeTemporary(hash: String, filename: String, databaseWrapper: i_2?) {
        // A blank hash could match unrelated temporary rows, so nothing is deleted.
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with invalid hash")
            return
        }

        val query = s.a()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.md5.a(hash))
                .a(RemoteDocumentEntity_Table.status.g(0))
                .a(RemoteDocumentEntity_Table.filename.d(filename))
                .a(RemoteDocumentEntity_Table.adata.d())

        Timber.d("Removed %d temporary entries.", query.let { if (databaseWrapper == null) it.i() else it.e(databaseWrapper) })
    }

    override fun isCached(md5: String): Boolean {
        return s.b()
                .a(RemoteDocumentEntity::class.java)
                .a(RemoteDocumentEntity_Table.md5.d(md5))
                .i() > 0L
    }
}
