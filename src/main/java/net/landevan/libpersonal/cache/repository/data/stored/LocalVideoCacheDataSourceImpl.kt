/*
 * Reads and changes RemoteVideoEntity rows in CacheDatabase through DBFlow query builders,
 * covering lookups, counts, renames, status changes and deletes. The class keeps no fields, so the
 * database is its only shared state. Batch methods open one executeTransaction and pass its
 * DatabaseWrapper to the per-row helpers updateStatus, setLocalInfo and removeTemporary. Those
 * helpers use the default database when the wrapper is null. Methods that return Single,
 * Completable or Observable build their query inside fromCallable, fromAction or map, so nothing
 * runs until subscription. getFilteredList and getFilteredIndex share applyFilters, which builds
 * the device, keyword, date and sort conditions.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.*
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.IConditional
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table
import net.landevan.libpersonal.cache.repository.data.local.getFiles
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.data.domain.available.AvailableVideos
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
import org.threeten.bp.Instant
import timber.log.Timber
import javax.inject.Inject

class LocalVideoCacheDataSourceImpl @Inject constructor() : LocalVideoCacheDataSource {

    /**
     * The flowQueryList is wrapped in DataList, so rows load from the cursor on access rather than
     * being copied into a list here.
     */
    override fun getDataByIds(selectedIds: List<Long>): DataList<RemoteVideoEntity> {
        return with(SQLite.select().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.idColumn.`in`(selectedIds))
                .flowQueryList()) {
            DataList(this)
        }
    }

    /**
     * Runs removeTemporaryByFileInfo first, in its own transaction, so matching rows with non-zero
     * status and null adata are gone before the save. Because of that order, the removal cannot
     * delete the items just saved. Each item is then saved through the model adapter in a second
     * transaction on the table's database.
     */
    override fun upsertAll(items: List<RemoteVideoEntity>) {
        removeTemporaryByFileInfo(items.getFiles())
        with(FlowManager.getDatabaseForTable(RemoteVideoEntity::class.java)) {
            executeTransaction { db ->
                items.forEach { FlowManager.getModelAdapter(RemoteVideoEntity::class.java).save(it, db) }
            }
        }
    }

    /**
     * Renames run in list order inside one transaction. A chain such as a→b followed by b→c
     * therefore leaves the row at c. Each rename sets file to `to` and filename to the last path
     * segment of `to`, for example "/d/x.mp4" gives "x.mp4".
     */
    override fun applyRenames(renamed: List<RenameFile>): Completable {
        return Completable.fromAction {
            FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
                renamed.forEach { file ->
                    SQLite.update(RemoteVideoEntity::class.java)
                            .set(RemoteVideoEntity_Table.fileColumn.`is`(file.to),
                                    RemoteVideoEntity_Table.filenameColumn.`is`(FilenameUtils.getName(file.to)))
                            .where(RemoteVideoEntity_Table.fileColumn.`is`(file.from)).execute(db)
                }
            }
        }
    }

    /**
     * The query returns a Long count, and toInt narrows it.
     */
    override fun countByIds(selectedIds: List<Long>): Int {
        return SQLite.selectCountOf().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.idColumn.`in`(selectedIds))
                .count().toInt()
    }

    /**
     * Only rows whose file exactly equals one of the given strings are returned. Each becomes a
     * FileInfo built from filename, md5 and file, in that order.
     */
    override fun getFileInfos(deleted: List<String>): List<FileInfo> {
        return SQLite.select().from(RemoteVideoEntity::class).where(RemoteVideoEntity_Table.fileColumn.`in`(deleted))
                .queryList().map { FileInfo.create(it.filename, it.md5, it.file) }
    }

    /**
     * Nothing is written here. Within one transaction, every row whose file equals an entry's file
     * is deleted.
     */
    override fun saveFileInfos(list: List<IFileInfo>) {
        val db = FlowManager.getDatabase(CacheDatabase::class.java)
        db.executeTransaction { transaction ->
            list.forEach { info ->
                SQLite.delete().from(RemoteVideoEntity::class.java)
                        .where(RemoteVideoEntity_Table.fileColumn.`is`(info.file)).execute(transaction)
            }
        }
    }

    /**
     * Loads every row into memory at once, whereas getAllData below wraps a lazily loaded flow
     * list.
     */
    override fun getAll(): List<RemoteVideoEntity> {
        return SQLite.select().from(RemoteVideoEntity::class.java).queryList()
    }

    override fun getAllData(): DataList<RemoteVideoEntity> {
        return DataList(SQLite.select().from(RemoteVideoEntity::class.java).flowQueryList())
    }

    /**
     * Each row is mapped to FileInfo by queryCustomList rather than loaded as RemoteVideoEntity.
     */
    override fun getAllFileInfo(): List<FileInfo> {
        return SQLite.select().from(RemoteVideoEntity::class).queryCustomList(FileInfo::class.java)
    }

    /**
     * Takes at most the 50 newest rows by date and indexes into them. With 10 rows and position
     * 12, the list access throws, and the Single emits that exception as its error.
     */
    override fun getDashItemByPosition(position: Int): Single<RemoteVideoEntity> {
        return Single.fromCallable {
            SQLite.select().from(RemoteVideoEntity::class).orderBy(RemoteVideoEntity_Table.dateColumn, false).limit(50)
                    .queryList()[position]
        }
    }

    /**
     * Returns only the path column of status 3 rows, which are the rows setInFlight writes.
     */
    override fun getInProcessingPaths(): List<String> {
        return SQLite.select(RemoteVideoEntity_Table.pathColumn)
                .from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.statusColumn.`is`(3))
                .queryList().map { it.path }
    }

    /**
     * Uses the same 50 newest-by-date rows as getDashItemByPosition, mapped to GalleryMediaModel.
     */
    override fun getLatest(): Single<List<IMediaModel>> {
        return Single.fromCallable {
            SQLite.select().from(RemoteVideoEntity::class).orderBy(RemoteVideoEntity_Table.dateColumn, false).limit(50)
                    .queryCustomList(GalleryMediaModel::class.java).toList()
        }
    }

    /**
     * Rows whose path is null or "" are left out, which includes rows reset by clearInProcessing.
     */
    override fun getLocalPaths(): List<String> {
        return SQLite.select(RemoteVideoEntity_Table.pathColumn)
                .from(RemoteVideoEntity::class)
                .where(RemoteVideoEntity_Table.pathColumn.isNotNull())
                .and(RemoteVideoEntity_Table.pathColumn.isNot(""))
                .queryList().map { it.path }
    }

    /**
     * Selects status 2 or 1 rows in the database. Blank paths are dropped afterwards in Kotlin,
     * not in SQL.
     */
    override fun getNonUploadedTemporaryPaths(): Single<List<String>> {
        return Single.fromCallable {
            SQLite.select(RemoteVideoEntity_Table.pathColumn)
                    .from(RemoteVideoEntity::class.java)
                    .where(RemoteVideoEntity_Table.statusColumn.eq(2))
                    .or(RemoteVideoEntity_Table.statusColumn.eq(1))
                    .queryList().map { it.path }
                    .filter { it.isNotBlank() }.toMutableList()
        }
    }

    /**
     * Deletes status 3 rows whose filename is not among the given names; the named rows themselves
     * are left unchanged. The log reports the size of the input, not the number of rows removed.
     */
    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the inflight queue at the moment.", filenames.size)
        SQLite.delete()
                .from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.statusColumn.`is`(3))
                .and(RemoteVideoEntity_Table.filenameColumn.notIn(filenames))
                .execute()
    }

    /**
     * Calls removeTemporary once per item inside a single transaction. Items with a blank hash are
     * skipped by removeTemporary's guard.
     */
    override fun addTemporaries(temporary: List<Temporary>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            for (item in temporary) {
                removeTemporary(item.hash, item.filename, db)
            }
        }
    }

    override fun isEmpty(): Boolean {
        return SQLite.selectCountOf().from(RemoteVideoEntity::class.java).count() == 0L
    }

    /**
     * Deletes by exact file match regardless of status or adata.
     */
    override fun removeTemporaryPaths(files: List<String>) {
        SQLite.delete().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.fileColumn.`in`(files))
                .execute()
    }

    /**
     * Each key is compared with file and md5 joined with nothing between them. A row with file
     * "/v/a.mp4" and md5 "abc" matches the key "/v/a.mp4abc". count() runs the delete, and its
     * result is what gets logged.
     */
    override fun removeByPaths(keys: List<String>) {
        val deleted = SQLite.delete().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.fileColumn.concatenate(RemoteVideoEntity_Table.md5Column as IProperty<*>).`in`(keys))
                .count()
        Timber.d("Out of %d matching videos removed %d", keys.size, deleted)
    }

    /**
     * Rows are kept. Only path is blanked and mediaId set to 0, which removes them from
     * getLocalPaths results.
     */
    override fun clearInProcessing(paths: List<String>) {
        SQLite.update(RemoteVideoEntity::class.java)
                .set(RemoteVideoEntity_Table.pathColumn.`is`(""), RemoteVideoEntity_Table.mediaIdColumn.`is`(0L))
                .where(RemoteVideoEntity_Table.pathColumn.`in`(paths))
                .execute()
    }

    /**
     * Same update as one applyRenames entry, run against the default database when subscribed.
     */
    override fun move(source: String, destination: String): Completable {
        return Completable.fromCallable {
            SQLite.update(RemoteVideoEntity::class.java)
                    .set(RemoteVideoEntity_Table.fileColumn.`is`(destination),
                            RemoteVideoEntity_Table.filenameColumn.`is`(FilenameUtils.getName(destination)))
                    .where(RemoteVideoEntity_Table.fileColumn.`is`(source)).execute()
        }
    }

    /**
     * Applies the same conditions as removeTemporary, but has no blank-hash guard and runs all
     * deletes in one transaction. The number logged is the sum of what each count(db) call
     * returned.
     */
    fun removeTemporaryByFileInfo(list: List<FileInfo>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            var deleted = 0L
            list.forEach { info ->
                deleted += SQLite.delete().from(RemoteVideoEntity::class.java)
                        .where(RemoteVideoEntity_Table.md5Column.`is`(info.hash))
                        .and(RemoteVideoEntity_Table.filenameColumn.`is`(info.filename))
                        .and(RemoteVideoEntity_Table.statusColumn.notEq(0))
                        .and(RemoteVideoEntity_Table.adataColumn.isNull())
                        .count(db)
            }
            Timber.d("Removed $deleted temporary entries from videos")
        }
    }

    /**
     * All rows are set to status 3 in one transaction. Matching needs both md5 and path, and the
     * item's mediaId is stored only when it is positive.
     */
    override fun setInFlight(inFlight: List<InFlightItem>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction {
            for (item in inFlight) {
                updateStatus(item.hash, 3, item.mediaId, item.path, it)
            }
        }
    }

    /**
     * Each entry goes through the per-row setLocalInfo with the shared transaction wrapper. The
     * per-row method's removeTemporary calls therefore join the same transaction.
     */
    override fun setLocalInfo(updateInfo: List<LocalInfo>) {
        Timber.d("updating " + updateInfo.size + " entries")
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            for (info in updateInfo) {
                setLocalInfo(info.hash, info.path, info.mediaId, db)
            }
        }
    }

    /**
     * Matches rows whose transcoded or path column equals the given path. first() throws when
     * nothing matches, and the Single emits that exception as its error.
     */
    override fun getVideoByPath(path: String): Single<RemoteVideoEntity> {
        return Single.fromCallable {
            SQLite.select()
                    .from(RemoteVideoEntity::class)
                    .where(RemoteVideoEntity_Table.transcodedColumn.`in`(path))
                    .or(RemoteVideoEntity_Table.pathColumn.`in`(path))
                    .queryList().first()
        }
    }

    override fun getMediaByPaths(strings: List<String>): List<RemoteVideoEntity> {
        return SQLite.select().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.fileColumn.`in`(strings)).queryList()
    }

    /**
     * querySingle yields null when no row has this id.
     */
    override fun findById(id: Long): RemoteVideoEntity? {
        return SQLite.select().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.idColumn.`is`(id))
                .querySingle()
    }

    /**
     * Counts rows with this md5 in any status.
     */
    override fun isCached(md5: String): Boolean {
        return SQLite.selectCountOf().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.md5Column.`is`(md5))
                .count() > 0L
    }

    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemoteVideoEntity>> {
        return Single.fromCallable { applyFilters(Select().from(RemoteVideoEntity::class.java), filteringOptions) }
    }

    /**
     * A blank md5 returns early without querying. lastModified is set to the current epoch
     * milliseconds, for example 1000 becomes 1005 for status 2. In lastModified orderings, such a
     * row then falls after rows stamped in the same millisecond.
     */
    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, db: DatabaseWrapper?) {
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item with md5 [%s]", md5sum)
            return
        }

        var syncTimestamp = Instant.now().toEpochMilli()

        // Items with status 2 are stamped slightly ahead of now
        if (status == 2) {
            syncTimestamp += 5
        }

        val query = SQLite.update(RemoteVideoEntity::class.java).run {
            val lastModAttr = RemoteVideoEntity_Table.lastModifiedColumn eq syncTimestamp
            // A mediaId of 0 or below leaves the stored mediaId untouched, and only status and
            // lastModified change.
            if (mediaId <= 0) {
                set(RemoteVideoEntity_Table.statusColumn.eq(status), lastModAttr)
            } else {
                set(RemoteVideoEntity_Table.statusColumn.eq(status), RemoteVideoEntity_Table.mediaIdColumn.`is`(mediaId), lastModAttr)
            }
        }

        with(query.where(RemoteVideoEntity_Table.md5Column eq md5sum)
                .and(RemoteVideoEntity_Table.pathColumn `is` path)) {
            // Without a wrapper the update runs on the default database. With one, it runs inside
            // the caller's transaction.
            val totalUpdated = if (db == null) count() else count(db)
            Timber.d("%d Videos updated", totalUpdated)
        }
    }

    /**
     * A blank deviceUUID means no device filter. Otherwise the file must contain the UUID
     * anywhere. Only status 0 rows are kept, newest date first.
     */
    override fun getOnlineContent(deviceUUID: String): Single<OnlineContentModel<RemoteVideoEntity>> {
        return Single.fromCallable {
            val baseQuery = SQLite.select().from(RemoteVideoEntity::class.java)
            val query = if (deviceUUID.isNotBlank()) {
                baseQuery.where(RemoteVideoEntity_Table.fileColumn.like("%$deviceUUID%"))
            } else {
                baseQuery.where()
            }.and(RemoteVideoEntity_Table.statusColumn.`is`(0))
                    .orderBy(RemoteVideoEntity_Table.dateColumn, false)
            val result = query.flowQueryList()
            // Ids are collected by iterating the flow list, which is then also passed on as the
            // content.
            OnlineContentModel(result.map { it.id }, result)
        }
    }

    /**
     * Deletes rather than rewrites. Only rows whose path equals the given path and whose md5
     * equals the hash are removed.
     */
    override fun replacePath(path: String, hash: String) {
        SQLite
                .delete(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.pathColumn.`in`(path))
                .and(RemoteVideoEntity_Table.md5Column `is` hash)
                .execute()
    }

    /**
     * Deletes only rows with this md5 and filename that have a non-zero status and a null adata,
     * so status 0 rows and rows carrying adata survive.
     */
    fun removeTemporary(hash: String, filename: String, db: DatabaseWrapper?) {
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with empty or null hash")
            return
        }

        with(SQLite.delete().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.md5Column.eq(hash))
                .and(RemoteVideoEntity_Table.filenameColumn `is` filename)
                .and(RemoteVideoEntity_Table.statusColumn.notEq(0))
                .and(RemoteVideoEntity_Table.adataColumn.isNull)) {
            val items = if (db == null) count() else count(db)
            Timber.d("Removed %d temporary entries.", items)
        }
    }

    /**
     * The LIKE prefix on the copy-stripped base only narrows candidates in SQL.
     * matchesBaseAndExtension then makes the final decision per row in Kotlin, and a row with a
     * null filename throws.
     */
    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        val base = CFilenameUtils.stripCopySuffix(filename)
        val ext = FilenameUtils.getExtension(filename)

        return SQLite.select().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.md5Column.eq(hash))
                .and(RemoteVideoEntity_Table.statusColumn eq 0)
                .and(RemoteVideoEntity_Table.filenameColumn.like("$base%"))
                .queryList().any {
                    val fname = it.filename ?: throw RuntimeException("filename was null")
                    CFilenameUtils.matchesBaseAndExtension(fname, base, ext)
                }
    }

    /**
     * The filename is taken from the path, and only rows with non-null adata are updated. When the
     * update's count is above zero, the matching null-adata rows with non-zero status are deleted
     * through the same wrapper.
     */
    override fun setLocalInfo(md5: String, path: String, mediaId: Long, db: DatabaseWrapper?) {
        val fileName = Utils.getFileName(path)
        val query = SQLite.update(RemoteVideoEntity::class.java)
                .set(RemoteVideoEntity_Table.mediaIdColumn.eq(mediaId), RemoteVideoEntity_Table.pathColumn.eq(path))
                .where(RemoteVideoEntity_Table.md5Column.eq(md5))
                .and(RemoteVideoEntity_Table.filenameColumn `is` fileName)
                .and(RemoteVideoEntity_Table.adataColumn.isNotNull)

        val deleted = if (db == null) query.count() else query.count(db)
        if (deleted > 0) {
            removeTemporary(md5, fileName, db)
        }
    }

    /**
     * Removes status 1 and 2 rows, which are the same rows getNonUploadedTemporaryPaths reads.
     */
    override fun clear() {
        val ttl = SQLite.delete().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.statusColumn.eq(1))
                .or(RemoteVideoEntity_Table.statusColumn.eq(2))
                .count()
        Timber.d("%d entries deleted", ttl)
    }

    /**
     * Ids are grouped into chunks of batchSize, and each chunk runs one query. For example, 250
     * ids with batchSize 100 give queries of 100, 100 and 50. Chunks that match nothing are not
     * emitted. RxJava's buffer requires batchSize to be positive.
     */
    override fun findByIds(selectedIds: List<Long>, uploadedOnly: Boolean, batchSize: Int): Observable<List<RemoteVideoEntity>> {
        return Observable.fromIterable(selectedIds)
                .buffer(batchSize)
                .map { getMatchingItems(it, uploadedOnly) }
                .filter { it.isNotEmpty() }
    }

    private fun getMatchingItems(list: List<Long>, uploadedOnly: Boolean): List<RemoteVideoEntity> {
        // status 0 marks entries without an upload status
        val base = if (uploadedOnly) {
            RemoteVideoEntity_Table.statusColumn.isNot(0)
        } else {
            RemoteVideoEntity_Table.statusColumn.`is`(0)
        }
        return SQLite.select().from(RemoteVideoEntity::class.java)
                .where(RemoteVideoEntity_Table.idColumn.`in`(list))
                .and(base)
                .queryList()
    }

    /**
     * Takes the single row with the highest lastModified. When the table, or its status 0 subset,
     * is empty, the result is 0L.
     */
    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> {
        return Single.fromCallable {
            val baseQuery = SQLite.select().from(RemoteVideoEntity::class.java)
            if (includeTemporary) {
                baseQuery.where()
            } else {
                baseQuery.where(RemoteVideoEntity_Table.statusColumn.`is`(0))
            }.orderBy(RemoteVideoEntity_Table.lastModifiedColumn, false).querySingle()?.lastModified
                    ?: 0L
        }
    }

    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> {
        return Single.fromCallable {
            val sorting = filteringOptions.sorting
            // Values outside 0..5 throw before any query runs, and the Single emits the exception
            // as its error.
            val propertyToRetrieve = when (sorting) {
                0, 1 -> RemoteVideoEntity_Table.dateColumn
                2, 3 -> RemoteVideoEntity_Table.dateUploadedColumn
                4, 5 -> RemoteVideoEntity_Table.lastModifiedColumn
                else -> throw java.lang.IllegalArgumentException("$sorting value is not in the accepted values")
            }
            // Only the column used for sorting is selected, so other fields of the returned
            // entities are not filled from the row.
            val query = Select(propertyToRetrieve).from(RemoteVideoEntity::class.java)
            val items = applyFilters(query, filteringOptions)
            val index = SparseLongArray(items.size)
            // Positions 0..n-1 in the index follow the filtered, sorted order, and each holds that
            // row's sort value.
            items
                    .map {
                        when (sorting) {
                            0, 1 -> it.date
                            2, 3 -> it.dateUploaded
                            4, 5 -> it.lastModified
                            else -> it.date
                        }
                    }
                    .forEachIndexed { i, value -> index.put(i, value) }
            // The DataList is closed only after every value has been copied into the index.
            items.close()
            index
        }
    }

    /**
     * Builds the WHERE and ORDER BY on the given From and returns a lazily loaded DataList.
     * Sorting values 0..5 pair date, dateUploaded and lastModified with ascending on even numbers
     * and descending on odd ones. Any other value throws.
     */
    private fun applyFilters(from: From<RemoteVideoEntity>, options: FilteringOptions): DataList<RemoteVideoEntity> {
        val deviceName = options.device
        val filter = options.dateFilterModel
        val sorting = options.sorting
        val searchText = options.keyword

        // where() with no condition still gives a Where object that the later and() and orderBy
        // calls can add to.
        val baseQuery = if (deviceName.isBlank()) {
            from.where()
        } else {
            from.where(RemoteVideoEntity_Table.fileColumn.like("%$deviceName%"))
        }

        if (searchText.isNotBlank()) {
            baseQuery.and(RemoteVideoEntity_Table.filenameColumn.like("%$searchText%"))
        }

        when (sorting) {
            0 -> baseQuery.orderBy(RemoteVideoEntity_Table.dateColumn, true)
            1 -> baseQuery.orderBy(RemoteVideoEntity_Table.dateColumn, false)
            2 -> baseQuery.orderBy(RemoteVideoEntity_Table.dateUploadedColumn, true)
            3 -> baseQuery.orderBy(RemoteVideoEntity_Table.dateUploadedColumn, false)
            4 -> baseQuery.orderBy(RemoteVideoEntity_Table.lastModifiedColumn, true)
            5 -> baseQuery.orderBy(RemoteVideoEntity_Table.lastModifiedColumn, false)
            else -> {
                throw IllegalArgumentException("$sorting is not a valid sorting option")
            }
        }

        // filter type 2 filters by upload date
        val dateCol = if (filter.type == 2) {
            RemoteVideoEntity_Table.dateUploadedColumn
        } else {
            RemoteVideoEntity_Table.dateColumn
        }

        // Both date bounds are exclusive, and a value of 0 or below turns that bound off. from=100
        // with to=200 keeps rows where 100 < date < 200.
        if (filter.from > 0) {
            baseQuery.and(dateCol.greaterThan(filter.from))
        }

        if (filter.to > 0) {
            baseQuery.and(dateCol.lessThan(filter.to))
        }

        Timber.d("filtering by condition => %s", baseQuery.query)
        prepareLooper()
        return DataList(baseQuery.flowQueryList())
    }

    /**
     * None of these queries runs in this block. Each is wrapped in a lambda and runs only when
     * AvailableVideos.create's caller invokes it. The size queries hold SUM(fileSize) and are read
     * through count().
     */
    override fun getAvailableVideos(allDevices: Boolean, deviceId: String): Single<AvailableVideos> {
        return Single.fromCallable {
            val likeId = RemoteVideoEntity_Table.fileColumn.like("%$deviceId%")
            val filterByTempStatus = 0
            val baseVideosQuery = SQLite.selectCountOf().from(RemoteVideoEntity::class.java)
            val baseVideosSizeQuery = Select(Method.sum(RemoteVideoEntity_Table.fileSizeColumn)).from(RemoteVideoEntity::class.java)

            // Without allDevices, rows are kept only when file contains deviceId.
            val availableVideos =
                    if (allDevices) baseVideosQuery.where() else baseVideosQuery.where(likeId)
            val availableVideosSize =
                    if (allDevices) baseVideosSizeQuery.where() else baseVideosSizeQuery.where(likeId)

            // and() adds to the same Where object, so its return value is not stored.
            availableVideos.and(RemoteVideoEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0)))
            availableVideos.and(LocalVideoEntity_Table.status.`is`(filterByTempStatus))
            availableVideosSize.and(RemoteVideoEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0)))
            availableVideosSize.and(LocalVideoEntity_Table.status.`is`(filterByTempStatus))

            // Counts RestoreSelection rows of type 2, while the next query sums fileSize of the
            // videos whose ids those type 2 selections reference.
            val videosPendingToBeRestored = SQLite.selectCountOf().from(RestoreSelection::class.java)
                    .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(2) as IConditional))

            val videosPendingToBeRestoredSize = SQLite.select(Method.sum(RemoteVideoEntity_Table.fileSizeColumn)).from(RemoteVideoEntity::class.java)
                    .where(RemoteVideoEntity_Table.idColumn.`in`(SQLite.select(RestoreSelection_Table.entryIdColumn)
                            .from(RestoreSelection::class.java)
                            .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(2) as IConditional))))

            AvailableVideos.create(
                    { availableVideos.count() },
                    { availableVideosSize.count() },
                    { videosPendingToBeRestored.count() },
                    { videosPendingToBeRestoredSize.count() }
            )
        }
    }
}
