/*
 * Stores, queries and edits cached document rows of RemoteDocumentEntity through DBFlow. The
 * status column drives most methods. Rows with status 0 count as non-temporary. Rows with any
 * other status are treated as temporary. Status 3 is written by setInFlight and read by
 * getInProcessingPaths, while statuses 1 and 2 are read by getNonUploadedTemporaryPaths and
 * deleted by clear. Batch writers (setInFlight, setLocalInfo, addTemporaries, upsertAll,
 * applyRenames) open one CacheDatabase transaction and pass its DatabaseWrapper down to the
 * per-row helpers, so those helpers join that transaction. Reads wrapped in Single, Observable or
 * Completable do their database work only when subscribed.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory
import io.reactivex.functions.Action
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.list.FlowQueryList

import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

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

/**
 * Deletes each item through the RemoteDocumentEntity model adapter on the given wrapper; any item
 * that is not a RemoteDocumentEntity fails the cast with ClassCastException.
 */
private class RemoveTransaction(private val items: Collection<Any>) : ITransaction {
    override fun execute(databaseWrapper: DatabaseWrapper) {
        for (item in items) {
            FlowManager.getModelAdapter(RemoteDocumentEntity::class.java).delete(item as RemoteDocumentEntity, databaseWrapper)
        }
    }
}

class LocalDocumentCacheDataSourceImpl @Inject constructor() : LocalDocumentCacheDataSource {

    /**
     * Despite the name, this only deletes rows whose path equals path and whose md5 equals hash;
     * nothing is inserted.
     */
    override fun replacePath(path: String, hash: String) {
        val query = delete(RemoteDocumentEntity::class)
                .where(RemoteDocumentEntity_Table.path.`in`(path, *emptyArray<String>()))
        // and() extends the same Where, so the discarded return value still narrows the delete.
        query.and(RemoteDocumentEntity_Table.md5.`is`(hash))
        query.execute()
    }

    /**
     * A blank md5 is skipped with a log line. Otherwise the status and lastModified are set on
     * rows matching md5 and path, and mediaId is set too when it is positive. With a wrapper, the
     * statement runs inside the caller's transaction.
     */
    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, databaseWrapper: DatabaseWrapper?) {
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item, with md5 [%s]", md5sum)
            return
        }

        val update = SQLite.update(RemoteDocumentEntity::class.java)
        val epochNow = org.threeten.bp.Instant.now().toEpochMilli()
        // Status 2 is stamped 5 ms later than now, e.g. now 1_000 gives 1_005 for status 2 and
        // 1_000 for any other status.
        val setLastModified = RemoteDocumentEntity_Table.lastModified.eq(if (status == 2) epochNow + 5 else epochNow)

        // A mediaId of 0 or less leaves the stored mediaId unchanged.
        val set = if (mediaId <= 0L) {
            update.set(RemoteDocumentEntity_Table.status.eq(status), setLastModified)
        } else {
            update.set(RemoteDocumentEntity_Table.status.eq(status), RemoteDocumentEntity_Table.mediaId.eq(mediaId), setLastModified)
        }

        val query = set.where(RemoteDocumentEntity_Table.md5.eq(md5sum))
        query.and(RemoteDocumentEntity_Table.path.`is`(path))

        // count() is the only call that runs this statement, and its returned number is only
        // logged.
        Timber.d("%d documents updated", query.let { if (databaseWrapper == null) it.count() else it.count(databaseWrapper) })
    }

    /**
     * The query and list building run only when the Single is subscribed.
     */
    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemoteDocumentEntity>> {
        return Single.fromCallable {
            val from = Select().from(RemoteDocumentEntity::class.java)
            applyFilters(from, filteringOptions)
        }
    }

    /**
     * Adds the device, keyword, sort and date conditions to from and wraps the result in a
     * FlowQueryList. getFilteredList and getFilteredIndex share it, so both see the same row
     * order.
     */
    private fun applyFilters(from: From<RemoteDocumentEntity>, options: FilteringOptions): DataList<RemoteDocumentEntity> {
        val device = options.device
        val model = options.dateFilterModel
        val sorting = options.sorting
        val keyword = options.keyword

        // A blank device applies no condition; otherwise only rows whose file contains the device
        // string match.
        val query: Where<RemoteDocumentEntity> = if (device.isBlank()) from.where(*emptyArray<SQLOperator>()) else from.where(RemoteDocumentEntity_Table.file.like("%$device%"))

        if (!keyword.isBlank()) {
            query.and(RemoteDocumentEntity_Table.filename.like("%$keyword%"))
        }

        // Even sorting values sort ascending and odd values descending, e.g. 5 orders by
        // lastModified newest first. Anything outside 0..9 throws before any query runs.
        when (sorting) {
            0 -> {
                query.orderBy(RemoteDocumentEntity_Table.date, true)
            }
            1 -> {
                query.orderBy(RemoteDocumentEntity_Table.date, false)
            }
            2 -> {
                query.orderBy(RemoteDocumentEntity_Table.dateUploaded, true)
            }
            3 -> {
                query.orderBy(RemoteDocumentEntity_Table.dateUploaded, false)
            }
            4 -> {
                query.orderBy(RemoteDocumentEntity_Table.lastModified, true)
            }
            5 -> {
                query.orderBy(RemoteDocumentEntity_Table.lastModified, false)
            }
            6 -> {
                query.orderBy(RemoteDocumentEntity_Table.filename, true)
            }
            7 -> {
                query.orderBy(RemoteDocumentEntity_Table.filename, false)
            }
            8 -> {
                query.orderBy(RemoteDocumentEntity_Table.fileSize, true)
            }
            9 -> {
                query.orderBy(RemoteDocumentEntity_Table.fileSize, false)
            }
            else -> {
                throw IllegalArgumentException("$sorting is not a valid selection")
            }
        }

        // Filter type 2 filters by upload date, anything else by the document date
        val filterProperty = if (model.type == 2) {
            RemoteDocumentEntity_Table.dateUploaded
        } else {
            RemoteDocumentEntity_Table.date
        }

        // Both bounds are exclusive, and a bound of 0 or less is not applied, e.g. from 0 and to
        // 500 keeps only values below 500.
        if (model.from > 0) {
            query.and(filterProperty.greaterThan(model.from))
        }

        if (model.to > 0) {
            query.and(filterProperty.lessThan(model.to))
        }

        Timber.d("filtering by condition => %s", query.query)

        // Called before the FlowQueryList is built.
        prepareLooper()
        // The list caches loaded models and uses transactions, according to the builder flags
        // below.
        val builder = FlowQueryList.Builder<RemoteDocumentEntity>(RemoteDocumentEntity::class.java)
        builder.cacheModels(true)
        builder.transact(true)
        builder.modelQueriable(query)
        val data = builder.build()

        return DataList(data)
    }

    /**
     * Returns the largest lastModified, or 0 when no row matches. Without includeTemporary only
     * status 0 rows count.
     */
    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> {
        return Single.fromCallable {
            val from = SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteDocumentEntity::class.java)
            val query = if (includeTemporary) {
                from.where(*emptyArray<SQLOperator>())
            } else {
                from.where(RemoteDocumentEntity_Table.status.`is`(0))
            }
            query.orderBy(RemoteDocumentEntity_Table.lastModified, false)
            query.querySingle()?.lastModified ?: 0L
        }
    }


    /**
     * Splits the ids into chunks of batchSize and runs one IN query per chunk, dropping chunks
     * with no matches. For example, 250 ids with batchSize 100 give queries of 100, 100 and 50
     * ids. RxJava's buffer rejects a batchSize below 1.
     */
    override fun findByIds(selectedIds: List<Long>, temporary: Boolean, batchSize: Int): Observable<List<RemoteDocumentEntity>> {
        return Observable
                .fromIterable(selectedIds)
                .buffer(batchSize)
                .map { getMatchingItemsOf(it, temporary) }
                .filter { it.isNotEmpty() }
    }

    /**
     * When temporary is true, rows with any status but 0 are returned; otherwise only status 0
     * rows are returned.
     */
    private fun getMatchingItemsOf(ids: List<Long>, temporary: Boolean): List<RemoteDocumentEntity> {
        val condition = if (temporary) RemoteDocumentEntity_Table.status.isNot(0) else RemoteDocumentEntity_Table.status.`is`(0)
        return SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.id.`in`(ids))
                .and(condition)
                .queryList()
    }

    /**
     * The four totals only consider rows with a positive fileSize and status 0. Without allDevices
     * they are also limited to rows whose file contains deviceId.
     */
    override fun getAvailableDocuments(allDevices: Boolean, deviceId: String): Single<AvailableDocuments> {
        return Single.fromCallable {
            val like = RemoteDocumentEntity_Table.file.like("%$deviceId%")
            val countBase = SQLite.selectCountOf().from(RemoteDocumentEntity::class.java)
            val sizeBase = SQLite.select(Method.sum(RemoteDocumentEntity_Table.fileSize)).from(RemoteDocumentEntity::class.java)

            val count = if (allDevices) countBase.where(*emptyArray<SQLOperator>()) else countBase.where(like)
            val size = if (allDevices) sizeBase.where(*emptyArray<SQLOperator>()) else sizeBase.where(like)

            count.and(RemoteDocumentEntity_Table.fileSize.greaterThan(PropertyFactory.from(0)))
            count.and(RemoteDocumentEntity_Table.status.`is`(0))
            size.and(RemoteDocumentEntity_Table.fileSize.greaterThan(PropertyFactory.from(0)))
            size.and(RemoteDocumentEntity_Table.status.`is`(0))

            // Content type 4 marks documents selected for restore
            val restoreCount = SQLite.selectCountOf()
                    .from(RestoreSelection::class.java)
                    .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(4)))
            // Sums fileSize of documents whose id appears as an entryIdColumn in type 4
            // selections. This sum ignores status, unlike the totals above.
            val restoreSize = SQLite.select(Method.sum(RemoteDocumentEntity_Table.fileSize))
                    .from(RemoteDocumentEntity::class.java)
                    .where(RemoteDocumentEntity_Table.id.`in`(
                            SQLite.select(RestoreSelection_Table.entryIdColumn)
                                    .from(RestoreSelection::class.java)
                                    .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(4))),
                            *emptyArray<BaseModelQueriable<*>>()
                    ))

            // The queries are handed over as lambdas, so each runs only when AvailableDocuments
            // invokes it. count() returns the single long from the SUM selects as well.
            AvailableDocuments.create(
                    { count.count() },
                    { size.count() },
                    { restoreCount.count() },
                    { restoreSize.count() }
            )
        }
    }

    /**
     * The LIKE on the stripped base name only narrows the candidates. The real match is
     * matchesBaseAndExtension on each non-temporary row with the same hash.
     */
    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        val baseName = CFilenameUtils.stripCopySuffix(filename)
        val extension = FilenameUtils.getExtension(filename)

        return SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.md5.eq(hash))
                .and(RemoteDocumentEntity_Table.status.eq(0))
                .and(RemoteDocumentEntity_Table.filename.like("$baseName%"))
                .queryList()
                .any {
                    // A matching row with a null filename throws instead of being skipped.
                    val name = it.filename ?: throw RuntimeException("filename was null")
                    CFilenameUtils.matchesBaseAndExtension(name, baseName, extension)
                }
    }


    /**
     * For each file info, deletes rows with the same hash and filename whose status is not 0 and
     * whose adata is null. All deletes share one transaction, and the summed counts are logged.
     */
    private fun removeTemporaryByFileInfo(list: List<FileInfo>) {
        fun inFlightTemporaries(item: FileInfo, transaction: DatabaseWrapper): Long {
            val query = SQLite.delete()
                    .from(RemoteDocumentEntity::class.java)
                    .where(RemoteDocumentEntity_Table.md5.`is`(item.hash))
            query.and(RemoteDocumentEntity_Table.filename.`is`(item.filename))
            query.and(RemoteDocumentEntity_Table.status.notEq(0))
            query.and(RemoteDocumentEntity_Table.adata.isNull())
            return query.count(transaction)
        }

        FlowManager.getDatabase(CacheDatabase::class.java)
                .executeTransaction { transaction -> list.fold(0L, { sum, item -> sum.plus(inFlightTemporaries(item, transaction)) }).run { Timber.d("Removed $this temporary entries from documents") } }
    }


    /**
     * Marks every item with status 3 in one transaction through updateStatus, so items with a
     * blank hash are skipped.
     */
    override fun setInFlight(inFlight: List<InFlightItem>) {
        val markInFlight = { databaseWrapper: DatabaseWrapper ->
            inFlight.forEach { inFlightItem ->
                updateStatus(inFlightItem.hash, 3, inFlightItem.mediaId, inFlightItem.path, databaseWrapper)
            }
        }

        FlowManager.getDatabase(CacheDatabase::class.java)
                .executeTransaction { transaction -> markInFlight(transaction) }
    }

    /**
     * Applies every entry through the single-entry setLocalInfo inside one shared transaction.
     */
    override fun setLocalInfo(updateInfo: List<LocalInfo>) {
        Timber.d("updating ${updateInfo.size} entries")
        FlowManager.getDatabase(CacheDatabase::class.java)
                .executeTransaction { transaction -> updateInfo.forEach { setLocalInfo(it.hash, it.path, it.mediaId, transaction) } }
    }

    /**
     * Builds a map from list position to a long value, in the same order as getFilteredList. Only
     * the sort column and date are selected.
     */
    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> {
        val sorting = filteringOptions.sorting

        return Single
                .fromCallable {
                    // The else branch falls back to date, but applyFilters still throws for a
                    // sorting outside 0..9.
                    val property = when (sorting) {
                        0, 1 -> RemoteDocumentEntity_Table.date
                        2, 3 -> RemoteDocumentEntity_Table.dateUploaded
                        4, 5 -> RemoteDocumentEntity_Table.lastModified
                        6, 7 -> RemoteDocumentEntity_Table.filename
                        8, 9 -> RemoteDocumentEntity_Table.fileSize

                        else -> RemoteDocumentEntity_Table.date
                    }

                    val from = Select(property, RemoteDocumentEntity_Table.date).from(RemoteDocumentEntity::class.java)
                    val list = applyFilters(from, filteringOptions)

                    val dateSparseArray = SparseLongArray(list.size)
                    // Sorting 0–5 stores the sort column, while 6–9 store date because filename
                    // and fileSize are not long dates. For example, sorting 3 stores each row's
                    // dateUploaded at its index.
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

                    // The list is closed here because only the extracted values leave this method.
                    list.close()
                    dateSparseArray
                }
    }


    override fun countByIds(selectedIds: List<Long>): Int {
        return SQLite.selectCountOf()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.id.`in`(selectedIds))
                .count()
                .toInt()
    }

    override fun getDataByIds(selectedIds: List<Long>): DataList<RemoteDocumentEntity> {
        return DataList(SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.id.`in`(selectedIds))
                .flowQueryList())
    }

    /**
     * Returns filename, md5 and file for each row whose file is one of the given paths.
     */
    override fun getFileInfos(deleted: List<String>): List<FileInfo> {
        val from = SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteDocumentEntity::class.java)
        return from.where(RemoteDocumentEntity_Table.file.`in`(deleted))
                .let {
                    val objects = it.queryList()
                    objects.map { FileInfo.create(it.filename, it.md5, it.file) }
                }
    }

    /**
     * Deletes every row whose file equals an item's file, with all deletes in one transaction; no
     * rows are written.
     */
    override fun saveFileInfos(list: List<IFileInfo>) {
        FlowManager.getDatabase(CacheDatabase::class.java)
                .executeTransaction { transaction ->
                    list.forEach {
                        SQLite.delete()
                                .from(RemoteDocumentEntity::class.java)
                                .where(RemoteDocumentEntity_Table.file.`is`(it.file))
                                .execute(transaction)
                    }
                }
    }

    override fun getAll(): List<RemoteDocumentEntity> {
        return SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .queryList()
    }

    override fun getAllData(): DataList<RemoteDocumentEntity> {
        return DataList(SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteDocumentEntity::class.java).flowQueryList())
    }

    override fun findById(id: Long): RemoteDocumentEntity? {
        return SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.id.`is`(id))
                .querySingle()
    }

    /**
     * Maps every row into FileInfo through DBFlow's custom-list query.
     */
    override fun getAllFileInfo(): List<FileInfo> {
        return SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteDocumentEntity::class.java)
                .queryCustomList(FileInfo::class.java)
    }

    /**
     * Paths of rows with status 3, the status written by setInFlight.
     */
    override fun getInProcessingPaths(): List<String> {
        return SQLite.select(RemoteDocumentEntity_Table.path)
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.status.`is`(3))
                .queryList()
                .map { it.path }
    }

    /**
     * Returns at most 50 rows, newest date first, mapped to GalleryMediaModel.
     */
    override fun getLatest(): Single<List<IMediaModel>> {
        return Single.fromCallable {
            val query = SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteDocumentEntity::class.java)
                    .orderBy(RemoteDocumentEntity_Table.date, false)
            query.limit(50)
            query.queryCustomList(GalleryMediaModel::class.java).toList()
        }
    }

    /**
     * Rows whose path is null or empty, such as those reset by clearInProcessing, are left out.
     */
    override fun getLocalPaths(): List<String> {
        val query = SQLite.select(RemoteDocumentEntity_Table.path).from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.path.isNotNull())
        query.and(RemoteDocumentEntity_Table.path.isNot(""))
        return query
                .queryList()
                .map { it.path }
    }

    /**
     * Paths of rows with status 1 or 2, with blank paths removed.
     */
    override fun getNonUploadedTemporaryPaths(): Single<List<String>> {
        return Single.fromCallable {
            val query = SQLite.select(RemoteDocumentEntity_Table.path)
                    .from(RemoteDocumentEntity::class.java)
                    .where(RemoteDocumentEntity_Table.status.eq(2))
            query.or(RemoteDocumentEntity_Table.status.eq(1))
            query
                    .queryList()
                    .map { it.path }
                    .filter {
                        it.isNotBlank()
                    }.toMutableList()
        }
    }

    /**
     * Deletes status 3 rows whose filename is not in filenames, leaving only the listed entries in
     * that status.
     */
    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the inflight queue at the moment.", filenames.size)
        SQLite.delete()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.status.`is`(3))
                .and(RemoteDocumentEntity_Table.filename.`notIn`(filenames))
                .execute()
    }

    /**
     * Despite the name, this calls removeTemporary for each item in one transaction, deleting the
     * matching temporary rows.
     */
    override fun addTemporaries(temporary: List<Temporary>) {
        FlowManager.getDatabase(CacheDatabase::class.java)
                .executeTransaction { transaction -> temporary.forEach { removeTemporary(it.hash, it.filename, transaction) } }
    }

    override fun isEmpty(): Boolean {
        return SQLite.selectCountOf()
                .from(RemoteDocumentEntity::class.java)
                .count() == 0L
    }

    /**
     * Deletes rows whose file is in the list, whatever their status.
     */
    override fun removeTemporaryPaths(files: List<String>) {
        SQLite.delete()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.file.`in`(files))
                .execute()
    }

    /**
     * Each key must be a row's file followed directly by its md5, e.g. file "a/b.pdf" with md5
     * "abc" matches key "a/b.pdfabc".
     */
    override fun removeByPaths(keys: List<String>) {
        val removed = SQLite.delete()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.file.concatenate(RemoteDocumentEntity_Table.md5 as IProperty<*>).`in`(keys))
                .count()

        // The first number is the key count, the second the value count() returned for the delete.
        Timber.d("Out of %d matching documents removed %d", keys.size, removed)
    }

    /**
     * Resets path to empty and mediaId to 0, which removes these rows from getLocalPaths.
     */
    override fun clearInProcessing(paths: List<String>) {
        SQLite.update(RemoteDocumentEntity::class.java)
                .set(RemoteDocumentEntity_Table.path.`is`(""), RemoteDocumentEntity_Table.mediaId.`is`(0L))
                .where(RemoteDocumentEntity_Table.path.`in`(paths))
                .execute()
    }

    /**
     * Updates file to destination and filename to its last path segment, e.g. "docs/x/report.pdf"
     * gives "report.pdf". This runs only on subscription.
     */
    override fun move(source: String, destination: String): Completable {
        return Completable.fromCallable {
            SQLite.update(RemoteDocumentEntity::class.java)
                    .set(RemoteDocumentEntity_Table.file.`is`(destination), RemoteDocumentEntity_Table.filename.`is`(FilenameUtils.getName(destination)))
                    .where(RemoteDocumentEntity_Table.file.`is`(source))
                    .execute()
        }
    }

    override fun getMediaByPaths(strings: List<String>): List<RemoteDocumentEntity> {
        return SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.file.`in`(strings))
                .queryList()
    }


    /**
     * Links rows that have the path's filename, this md5 and a non-null adata to the local path
     * and mediaId. When any row was updated, the temporary rows with the same md5 and filename are
     * deleted. A non-null wrapper makes both steps join the caller's transaction.
     */
    override fun setLocalInfo(md5: String, path: String, mediaId: Long, databaseWrapper: DatabaseWrapper?) {
        val filename = Utils.getFileName(path)

        val query = SQLite.update(RemoteDocumentEntity::class.java)
                .set(RemoteDocumentEntity_Table.mediaId.eq(mediaId), RemoteDocumentEntity_Table.path.eq(path))
                .where(RemoteDocumentEntity_Table.md5.eq(md5))
        query.and(RemoteDocumentEntity_Table.filename.`is`(filename))
        query.and(RemoteDocumentEntity_Table.adata.isNotNull())

        val count = databaseWrapper?.let { query.count(it) } ?: query.count()

        if (count > 0) {
            removeTemporary(md5, filename, databaseWrapper)
        }
    }

    /**
     * Deletes every row with status 1 or 2 and logs the count.
     */
    override fun clear() {
        val query = SQLite.delete()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.status.eq(1))
                .or(RemoteDocumentEntity_Table.status.eq(2))

        Timber.d("%d entries deleted", query.count())
    }

    /**
     * Temporary rows matching the incoming files are removed first, in their own transaction. Only
     * then are all items saved in a second transaction, so an item is not left beside a temporary
     * copy of itself.
     */
    override fun upsertAll(items: List<RemoteDocumentEntity>) {

        removeTemporaryByFileInfo(items.getFiles())

        val saveAll = ITransaction { transaction ->
            items.forEach {
                FlowManager.getModelAdapter(RemoteDocumentEntity::class.java)
                        .save(it, transaction)
            }
        }

        FlowManager.getDatabaseForTable(RemoteDocumentEntity::class.java)
                .executeTransaction(saveAll)
    }

    /**
     * Every rename is applied in one transaction, setting file and filename as move does; it runs
     * on subscription.
     */
    override fun applyRenames(renamed: List<RenameFile>): Completable {
        return Completable.fromAction {
            FlowManager.getDatabase(CacheDatabase::class.java)
                    .executeTransaction { db ->
                        renamed.forEach {
                            SQLite.update(RemoteDocumentEntity::class.java)
                                    .set(RemoteDocumentEntity_Table.file.`is`(it.to), RemoteDocumentEntity_Table.filename.`is`(FilenameUtils.getName(it.to)))
                                    .where(RemoteDocumentEntity_Table.file.`is`(it.from))
                                    .execute(db)
                        }
                    }
        }
    }

    /**
     * Selects status 0 rows, newest date first, optionally limited to files containing deviceUUID.
     * The id list is built by iterating the whole FlowQueryList, and the list itself is passed on
     * with it.
     */
    override fun getOnlineContent(deviceUUID: String): Single<OnlineContentModel<RemoteDocumentEntity>> {
        return Single.fromCallable {
            val from = SQLite.select(*emptyArray<IProperty<*>>())
                    .from(RemoteDocumentEntity::class.java)

            val where = if (deviceUUID.isNotBlank()) {
                from.where(RemoteDocumentEntity_Table.file.like("%$deviceUUID%"))
            } else {
                from.where(*emptyArray<SQLOperator>())
            }

            where.and(RemoteDocumentEntity_Table.status.`is`(0))
            where.orderBy(RemoteDocumentEntity_Table.date, false)

            val documents = where.flowQueryList()

            OnlineContentModel(documents.map { it.id }, documents)
        }
    }

    /**
     * Deletes rows with this hash and filename whose status is not 0 and whose adata is null. A
     * blank hash is skipped, and a non-null wrapper joins the caller's transaction.
     */
    fun removeTemporary(hash: String, filename: String, databaseWrapper: DatabaseWrapper?) {
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with invalid hash")
            return
        }

        val query = SQLite.delete()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.md5.eq(hash))
                .and(RemoteDocumentEntity_Table.status.notEq(0))
                .and(RemoteDocumentEntity_Table.filename.`is`(filename))
                .and(RemoteDocumentEntity_Table.adata.isNull())

        Timber.d("Removed %d temporary entries.", query.let { if (databaseWrapper == null) it.count() else it.count(databaseWrapper) })
    }

    /**
     * True when any row has this md5, whatever its status.
     */
    override fun isCached(md5: String): Boolean {
        return SQLite.selectCountOf()
                .from(RemoteDocumentEntity::class.java)
                .where(RemoteDocumentEntity_Table.md5.`is`(md5))
                .count() > 0L
    }
}
