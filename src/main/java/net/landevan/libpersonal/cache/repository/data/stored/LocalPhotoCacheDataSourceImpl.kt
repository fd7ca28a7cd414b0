/*
 * Keeps a DBFlow table of photo entries (RemotePhotoEntity) in CacheDatabase, and reads and writes
 * it by hash, path, file, filename, status and id. Writes fall into three groups: status changes,
 * linking entries to local files, and removing entries whose status is not 0 and whose adata is
 * null. Several public methods build on the private helpers removeTemporary, buildFilterQueryFor,
 * galleryQuery and queryDataListFor. Batch writes run each item in one executeTransaction. Reads
 * return lists, Rx Singles, or cursor-backed DataList/FlowQueryList results that are not copied
 * out of the cursor.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.list.FlowQueryList
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table
import net.landevan.libpersonal.cache.repository.data.local.getFiles
import net.landevan.libpersonal.data.domain.available.AvailablePhotos
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel
import net.landevan.libpersonal.features.content.gallery.GalleryModel
import net.landevan.libpersonal.features.content.lite_model.GalleryMediaModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.Temporary
import net.landevan.libpersonal.utils.CFilenameUtils
import net.landevan.libpersonal.utils.Utils

import org.apache.commons.io.FilenameUtils
import org.threeten.bp.Instant

import timber.log.Timber

class LocalPhotoCacheDataSourceImpl @Inject constructor()
    : LocalPhotoCacheDataSource {

    /**
     * Nothing runs until the Completable is subscribed. All renames then run in order in one
     * transaction. Each rename sets file to the new path and filename to its last segment, so from
     * "a/old.jpg" to "b/new.jpg" gives filename "new.jpg". Because the steps run in sequence, a
     * list renaming A to B and then B to C moves the rows that started at A on to C as well.
     */
    override fun applyRenames(renamed: List<RenameFile>): Completable {
        return Completable.fromAction {
            FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
                renamed.forEach {
                    SQLite.update(RemotePhotoEntity::class.java)
                            .set(RemotePhotoEntity_Table.fileColumn.`is`(it.to),
                                    RemotePhotoEntity_Table.filenameColumn.`is`(FilenameUtils.getName(it.to)))
                            .where(RemotePhotoEntity_Table.fileColumn.`is`(it.from))
                            .execute(db)
                }
            }
        }
    }

    /**
     * All items share one transaction, and it.path is passed through so that only rows at that
     * path are touched.
     */
    override fun setInFlight(inFlight: List<InFlightItem>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            inFlight.forEach {
                // 3: processing
                updateStatus(it.hash, 3, it.mediaId, it.path, db)
            }
        }
    }

    /**
     * Sets status, mediaId and lastModified on rows matching both the hash and the path. When
     * transaction is null, the update runs in an async transaction, so this method returns before
     * the row changes. Otherwise it runs right away on the caller's transaction.
     */
    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, transaction: DatabaseWrapper?) {

        // A blank hash returns at once, and the log records only the hash.
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item with hash [%s]", md5sum)
            return
        }
        val update = SQLite.update(RemotePhotoEntity::class.java)
        val epochNow = Instant.now().toEpochMilli()
        // Status 2 stamps a time 5 ms after now. With now = 1000, status 2 stores 1005 and any
        // other status stores 1000, so ordering by lastModified puts the status-2 write after
        // writes made in the same millisecond.
        val time: Long = if (status == 2) {
            epochNow + 5
        } else {
            epochNow
        }
        val q = update
                .set(RemotePhotoEntity_Table.statusColumn.eq(status),
                        RemotePhotoEntity_Table.mediaIdColumn.eq(mediaId),
                        RemotePhotoEntity_Table.lastModifiedColumn.eq(time))
                .where(RemotePhotoEntity_Table.md5Column.eq(md5sum))
        // The path is added as a second condition on the Where built above, so a row must match
        // both the hash and the path.
        q.and(RemotePhotoEntity_Table.pathColumn.`is`(path))

        if (transaction == null) {
            FlowManager.getDatabase(CacheDatabase::class.java)
                    .beginTransactionAsync { Timber.d("${q.executeUpdateDelete(it)} Photos updated") }
                    .build()
                    .execute()
        } else {
            Timber.d("${q.executeUpdateDelete(transaction)} Photos updated")
        }
    }

    /**
     * All entries share one transaction, and the log records how long it took in milliseconds.
     */
    override fun setLocalInfo(updateInfo: List<LocalInfo>) {

        Timber.d("updating ${updateInfo.size} entries")
        val timer = System.currentTimeMillis()

        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            updateInfo.forEach {
                setLocalInfo(it.hash, it.path, it.mediaId, db)
            }
        }

        Timber.d("Transaction duration was %s ms", System.currentTimeMillis() - timer)
    }

    /**
     * Links rows to a local file by writing mediaId and path. Only rows with this hash, the
     * filename taken from path, and a non-null adata are changed.
     */
    override fun setLocalInfo(md5: String, path: String, mediaId: Long, transaction: DatabaseWrapper?) {
        val filename = Utils.getFileName(path)
        val q = SQLite.update(RemotePhotoEntity::class.java)
                .set(RemotePhotoEntity_Table.mediaIdColumn.eq(mediaId),
                        RemotePhotoEntity_Table.pathColumn.eq(path))
                .where(RemotePhotoEntity_Table.md5Column.eq(md5))
        q.and(RemotePhotoEntity_Table.filenameColumn.`is`(filename))
        q.and(RemotePhotoEntity_Table.adataColumn.isNotNull())

        // Uses the caller's transaction when one is given, otherwise the default database.
        val updated = if (transaction == null) q.longValue() else q.longValue(transaction)
        // a matched local file replaces its temporary entry
        if (updated > 0L) {
            // Rows with the same hash and filename but null adata and a status other than 0 are
            // deleted after the link. Rows with adata, such as the one just updated, stay.
            removeTemporary(md5, filename, transaction)
        }
    }

    /**
     * Deletes rows matching hash and filename whose status is not 0 and whose adata is null.
     * Status 0 rows and rows with adata are never touched here.
     */
    fun removeTemporary(hash: String, filename: String, transaction: DatabaseWrapper?) {
        // A blank hash returns before any delete, so an empty hash can never match rows.
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with invalid hash")
            return
        }

        val q = SQLite.delete().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.md5Column.`is`(hash))
        q.and(RemotePhotoEntity_Table.filenameColumn.`is`(filename))
        q.and(RemotePhotoEntity_Table.statusColumn.notEq(0))
        q.and(RemotePhotoEntity_Table.adataColumn.isNull())
        // Runs on the given transaction when present, otherwise on the default database.
        if (transaction != null) q.execute(transaction)
        else q.execute()
    }

    /**
     * Each Temporary only reaches removeTemporary by hash and filename, all in one transaction, so
     * this method deletes rows and adds none.
     */
    override fun addTemporaries(temporary: List<Temporary>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            temporary.forEach {
                removeTemporary(it.hash, it.filename, db)
            }
        }
    }

    /**
     * Same delete conditions as removeTemporary, but over a list inside one transaction. Unlike
     * removeTemporary, it has no blank-hash check.
     */
    fun removeTemporaryByFileInfo(rfi: List<FileInfo>) {

        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            var removed = 0L
            rfi.forEach {
                // Destructuring takes the first two components of FileInfo as filename and then
                // hash, so this depends on the component order of FileInfo.
                val (filename, hash) = it
                val q = SQLite.delete().from(RemotePhotoEntity::class.java)
                        .where(RemotePhotoEntity_Table.md5Column.`is`(hash))
                q.and(RemotePhotoEntity_Table.filenameColumn.`is`(filename))
                q.and(RemotePhotoEntity_Table.statusColumn.notEq(0))
                q.and(RemotePhotoEntity_Table.adataColumn.isNull())
                // The per-item results are summed only for the log message below.
                removed += q.longValue(db)
            }
            Timber.d("Removed $removed temporary entries from photos")
        }
    }

    /**
     * Deletes every status-3 row whose filename is not in the list, so only status-3 entries named
     * in filenames survive. Nothing here sets any status.
     */
    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the in flight queue at the moment.", filenames.size)
        val q = SQLite.delete().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.statusColumn.`is`(3))
        q.and(RemotePhotoEntity_Table.filenameColumn.notIn(filenames))
        q.execute()
    }

    /**
     * Selects only the path column, so the returned entities carry nothing but path.
     */
    override fun getInProcessingPaths(): List<String> {
        // 3: processing
        return Select(RemotePhotoEntity_Table.pathColumn).from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.statusColumn.`is`(3))
                .queryList()
                .map {
                    it.path
                }
    }

    /**
     * Runs on subscribe and returns paths of rows with status 1 or 2. Blank paths are dropped, so
     * rows not linked to a local file are skipped.
     */
    override fun getNonUploadedTemporaryPaths(): Single<List<String>> {
        return Single.fromCallable {

            val list = Select(RemotePhotoEntity_Table.pathColumn).from(RemotePhotoEntity::class.java)
                    .where(RemotePhotoEntity_Table.statusColumn.eq(2))
                    .or(RemotePhotoEntity_Table.statusColumn.eq(1))
                    .queryList()
                    .map {
                        it.path
                    }

            val temporary = mutableListOf<String>()
            list.forEach {
                if (!it.isBlank()) {
                    temporary.add(it)
                }

            }
            temporary
        }
    }

    /**
     * Deletes rows with status 1 or 2. longValue both runs the delete and supplies the number
     * logged.
     */
    override fun clear() {
        val q = SQLite.delete().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.statusColumn.eq(1))
                .or(RemotePhotoEntity_Table.statusColumn.eq(2))
        Timber.d("%d entries deleted", q.longValue())
    }

    /**
     * Rows for the incoming files are removed first, in their own transaction, then each item is
     * saved through the model adapter in a second transaction. Saving first would let the cleanup
     * delete freshly saved rows that match its conditions.
     */
    override fun upsertAll(items: List<RemotePhotoEntity>) {
        removeTemporaryByFileInfo(items.getFiles())
        FlowManager.getDatabaseForTable(RemotePhotoEntity::class.java).executeTransaction { db ->
            items.forEach {
                FlowManager.getModelAdapter(RemotePhotoEntity::class.java).save(it, db)
            }
        }
    }

    /**
     * Loads every row into memory at once.
     */
    override fun getAll(): MutableList<RemotePhotoEntity> {
        return Select().from(RemotePhotoEntity::class.java).queryList()
    }

    /**
     * Wraps a cursor-backed FlowQueryList, so rows are read lazily and the list holds an open
     * cursor.
     */
    override fun getAllData(): DataList<RemotePhotoEntity> {
        val photos = Select().from(RemotePhotoEntity::class.java).flowQueryList()
        return DataList(photos)
    }

    override fun isEmpty(): Boolean {
        return SQLite.selectCountOf().from(RemotePhotoEntity::class.java).longValue() == 0L
    }

    /**
     * Returns at most 50 rows, newest date first, mapped to GalleryMediaModel. toList copies them
     * into a plain list.
     */
    override fun getLatest(): Single<List<IMediaModel>> {
        return Single.fromCallable<List<IMediaModel>> {
            SQLite.select().from(RemotePhotoEntity::class.java)
                    .orderBy(RemotePhotoEntity_Table.dateColumn, false)
                    .limit(50)
                    .queryCustomList(GalleryMediaModel::class.java)
                    .toList()
        }
    }

    /**
     * True when at least one row has this hash, whatever its status.
     */
    override fun isCached(md5: String): Boolean {
        return SQLite.selectCountOf().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.md5Column.`is`(md5))
                .longValue() > 0L
    }

    /**
     * Counts only ids that exist, so duplicates or unknown ids in selectedIds do not raise the
     * count.
     */
    override fun countByIds(selectedIds: List<Long>): Int {
        return SQLite.selectCountOf()
                .from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.idColumn.`in`(selectedIds))
                .longValue().toInt()
    }

    /**
     * Builds FileInfo from filename, md5 and file for each row whose file is in the list. Rows not
     * found give no entry, so the result can be shorter than the list.
     */
    override fun getFileInfos(deleted: List<String>): List<FileInfo> {
        val entries = Select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.fileColumn.`in`(deleted))
                .queryList()
        val list = ArrayList<FileInfo>(entries.size)
        entries.forEach {
            list.add(FileInfo.create(it.filename, it.md5, it.file))
        }

        return list

    }

    /**
     * Deletes by file column regardless of status or adata.
     */
    override fun removeTemporaryPaths(files: List<String>) {
        SQLite.delete().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.fileColumn.`in`(files))
                .execute()
    }

    /**
     * Rows whose path is in the list keep existing but get path "" and mediaId 0. Because
     * getLocalPaths skips empty paths, these rows drop out of its result.
     */
    override fun clearInProcessing(paths: List<String>) {
        SQLite.update(RemotePhotoEntity::class.java)
                .set(RemotePhotoEntity_Table.pathColumn.`is`(""), RemotePhotoEntity_Table.mediaIdColumn.`is`(0L))
                .where(RemotePhotoEntity_Table.pathColumn.`in`(paths))
                .execute()
    }

    /**
     * Each key is compared with file and md5 joined together. For example, file "d/x.jpg" with md5
     * "ab" matches only the key "d/x.jpgab". The log reports how many keys were given against how
     * many rows were deleted.
     */
    override fun removeByPaths(keys: List<String>) {
        val removed = SQLite.delete().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.fileColumn.concatenate(RemotePhotoEntity_Table.md5Column as IProperty<*>).`in`(keys))
                .longValue()
        Timber.d("Out of %d matching photos removed %d photos", keys.size, removed)
    }

    /**
     * Despite taking file infos, this deletes every row whose file equals an item's file, all in
     * one transaction. Nothing is written back.
     */
    override fun saveFileInfos(list: List<IFileInfo>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction { db ->
            list.forEach {
                SQLite.delete().from(RemotePhotoEntity::class.java)
                        .where(RemotePhotoEntity_Table.fileColumn.`is`(it.file))
                        .execute(db)
            }
        }
    }

    /**
     * Returns null when no row has this id.
     */
    override fun findById(id: Long): RemotePhotoEntity? {
        return Select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.idColumn.`is`(id))
                .querySingle()
    }

    /**
     * Evaluated on subscribe. The result is a cursor-backed DataList over all columns.
     */
    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemotePhotoEntity>> {
        return Single.fromCallable {
            queryFilteredFor(Select().from(RemotePhotoEntity::class.java), filteringOptions)
        }
    }

    /**
     * Uses the reduced gallery column set with the same filtering and sorting as getFilteredList,
     * wrapped as a data state.
     */
    override fun getFilteredGallery(options: FilteringOptions): Single<Lce<GalleryModel>> {
        return Single.fromCallable {
            val data = buildFilterQueryFor(galleryQuery(), options).queryDataListFor()
            Lce.ofData(GalleryModel(data))
        }
    }

    /**
     * Applies no filter: the 50 newest rows by date in gallery columns.
     */
    override fun getGalleryImagesFromDash(): Single<Lce<GalleryModel>> {
        return Single.fromCallable {
            val data = galleryQuery()
                    .where()
                    .orderBy(RemotePhotoEntity_Table.dateColumn, false)
                    .limit(50)
                    .queryDataListFor()
            Lce.ofData(GalleryModel(data))
        }
    }

    /**
     * Selects gallery columns for rows whose file is in the list, in database order.
     */
    override fun getGalleryImagesByPaths(files: List<String>): Single<Lce<GalleryModel>> {
        return Single.fromCallable {
            val data = galleryQuery()
                    .where(RemotePhotoEntity_Table.fileColumn.`in`(files))
                    .queryDataListFor()
            Lce.ofData(GalleryModel(data))
        }
    }

    /**
     * Returns only paths that are neither null nor empty, which leaves out rows cleared by
     * clearInProcessing.
     */
    override fun getLocalPaths(): List<String> {
        return Select(RemotePhotoEntity_Table.pathColumn)
                .from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.pathColumn.isNotNull())
                .and(RemotePhotoEntity_Table.pathColumn.isNot(""))
                .queryList()
                .map { it.path }
    }

    /**
     * Maps every row straight onto FileInfo columns without loading full entities.
     */
    override fun getAllFileInfo(): List<FileInfo> {
        return Select().from(RemotePhotoEntity::class.java)
                .queryCustomList(FileInfo::class.java)
    }

    /**
     * Emits once with status-0 rows, newest date first. When deviceUUID is not blank, only rows
     * whose file contains it are included.
     */
    override fun getOnlineContent(deviceUUID: String): Single<OnlineContentModel<RemotePhotoEntity>> {

        return Single.create<OnlineContentModel<RemotePhotoEntity>> { emitter ->
            val from = SQLite.select().from(RemotePhotoEntity::class.java)
            // LIKE with %…% matches deviceUUID anywhere in the file path. Any % or _ inside the id
            // also acts as a wildcard.
            val where = if (deviceUUID.isNotBlank()) from.where(RemotePhotoEntity_Table.fileColumn.like("%$deviceUUID%"))
            else from.where()

            val photos = where.and(RemotePhotoEntity_Table.statusColumn.`is`(0))
                    .orderBy(RemotePhotoEntity_Table.dateColumn, false)
                    .flowQueryList()

            // Walking the lazy list to collect ids reads every row through its cursor before
            // emitting.
            val ids = ArrayList<Long>(photos.size)
            photos.mapTo(ids) { it.id }

            emitter.onSuccess(OnlineContentModel(ids, photos))
        }
    }

    /**
     * Adds the shared filter and sort to h and returns a lazy DataList. prepareLooper runs on the
     * calling thread before the FlowQueryList is built.
     */
    private fun queryFilteredFor(h: From<RemotePhotoEntity>,
                                 options: FilteringOptions): DataList<RemotePhotoEntity> {
        val query = buildFilterQueryFor(h, options)
        Timber.d("filtering by condition => %s", query.query)
        prepareLooper()
        return DataList(query.flowQueryList())

    }

    /**
     * Loads full entities for rows whose file is in the list.
     */
    override fun getMediaByPaths(strings: List<String>): List<RemotePhotoEntity> {
        return Select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.fileColumn.`in`(strings))
                .queryList()
    }

    /**
     * Lazy, cursor-backed list. Ids that are not in the table are simply absent.
     */
    override fun getDataByIds(selectedIds: List<Long>): DataList<RemotePhotoEntity> {
        return DataList(Select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.idColumn.`in`(selectedIds))
                .flowQueryList())
    }

    /**
     * Returns the greatest lastModified, or 0 when no row qualifies. With includeTemporary false,
     * only status-0 rows count.
     */
    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> {
        return Single.fromCallable {
            Select().from(RemotePhotoEntity::class.java).run {
                return@run if (includeTemporary) where() else where(RemotePhotoEntity_Table.statusColumn.`is`(0))
            }.orderBy(RemotePhotoEntity_Table.lastModifiedColumn, false)
                    .querySingle()?.lastModified ?: 0L
        }
    }

    /**
     * Single-item, non-transactional form of applyRenames. It runs on subscribe and updates file
     * and filename from destination.
     */
    override fun move(source: String, destination: String): Completable {
        return Completable.fromCallable {
            SQLite.update(RemotePhotoEntity::class.java)
                    .set(RemotePhotoEntity_Table.fileColumn.`is`(destination),
                            RemotePhotoEntity_Table.filenameColumn.`is`(FilenameUtils.getName(destination)))
                    .where(RemotePhotoEntity_Table.fileColumn.`is`(source))
                    .execute()
        }
    }

    /**
     * Device is matched as a substring of file and keyword as a substring of filename; a blank
     * value adds no condition. Sorting 0/1 orders by date, 2/3 by dateUploaded and 4/5 by
     * lastModified, with even values ascending and odd values descending. Any other value throws
     * IllegalArgumentException.
     */
    private fun buildFilterQueryFor(h: From<RemotePhotoEntity>, options: FilteringOptions): Where<RemotePhotoEntity> {
        val (device, dateFilter, sorting, keyword) = options

        val query =
            if (device.isBlank()) h.where()
            else h.where(RemotePhotoEntity_Table.fileColumn.like("%$device%"))
        if (!keyword.isBlank()) query.and(RemotePhotoEntity_Table.filenameColumn.like("%$keyword%"))


        // The ordering is set before the date conditions are added. DBFlow's Where keeps
        // conditions and ordering apart, so the later and() calls still go into the WHERE clause.
        when (sorting) {
            0 -> query.orderBy(RemotePhotoEntity_Table.dateColumn, true)
            1 -> query.orderBy(RemotePhotoEntity_Table.dateColumn, false)
            2 -> query.orderBy(RemotePhotoEntity_Table.dateUploadedColumn, true)
            3 -> query.orderBy(RemotePhotoEntity_Table.dateUploadedColumn, false)
            4 -> query.orderBy(RemotePhotoEntity_Table.lastModifiedColumn, true)
            5 -> query.orderBy(RemotePhotoEntity_Table.lastModifiedColumn, false)
            else -> throw IllegalArgumentException("$sorting is invalid")
        }
        // Date type 2 filters on dateUploaded; every other type filters on date.
        val dateType = dateFilter.type
        val filterProperty =
                if (dateType == 2) RemotePhotoEntity_Table.dateUploadedColumn
                else RemotePhotoEntity_Table.dateColumn

        // Both bounds are exclusive and apply only when positive. With from = 100 and to = 200,
        // only values 101 to 199 pass; with to = 0, no upper bound applies.
        if (dateFilter.from > 0L) query.and(filterProperty.greaterThan(dateFilter.from))
        if (dateFilter.to > 0L) query.and(filterProperty.lessThan(dateFilter.to))
        return query
    }

    /**
     * Runs this query now and hands its cursor to a FlowQueryList of GalleryImageModel, so the
     * returned DataList owns the open cursor.
     */
    private fun Where<RemotePhotoEntity>.queryDataListFor(): DataList<GalleryImageModel> {
        val images = FlowQueryList.Builder<GalleryImageModel>(GalleryImageModel::class.java)
                .cursor(this.query())
                .build()
        return DataList(images)
    }

    /**
     * Selects only the nine columns that the gallery models read, not the full entity.
     */
    private fun galleryQuery(): From<RemotePhotoEntity> {
        return SQLite.select(RemotePhotoEntity_Table.idColumn,
                RemotePhotoEntity_Table.widthColumn,
                RemotePhotoEntity_Table.heightColumn,
                RemotePhotoEntity_Table.adataColumn,
                RemotePhotoEntity_Table.dateColumn,
                RemotePhotoEntity_Table.pathColumn,
                RemotePhotoEntity_Table.mediaIdColumn,
                RemotePhotoEntity_Table.statusColumn,
                RemotePhotoEntity_Table.filenameColumn)
                .from(RemotePhotoEntity::class.java)
    }

    /**
     * Builds an index from row position to the sort key of the filtered list, using the same order
     * as getFilteredList. For example, sorting 3 selects only dateUploaded, sorted descending, and
     * position 0 holds the newest upload date.
     */
    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> {
        return Single.fromCallable {
            val sorting = filteringOptions.sorting
            val property = when (sorting) {
                0, 1 -> RemotePhotoEntity_Table.dateColumn
                2, 3 -> RemotePhotoEntity_Table.dateUploadedColumn
                4, 5 -> RemotePhotoEntity_Table.lastModifiedColumn
                else -> throw IllegalArgumentException("$sorting is invalid")
            }
            // The query selects just the sort column, so only that field is filled on each entity.
            // The when below must read the same field that was selected.
            val data = queryFilteredFor(SQLite.select(property).from(RemotePhotoEntity::class.java), filteringOptions)
            val dateSparseArray = SparseLongArray(data.size)
            data.map {
                when (sorting) {
                    0, 1 -> it.date
                    2, 3 -> it.dateUploaded
                    4, 5 -> it.lastModified
                    else -> it.date
                }
            }.forEachIndexed { index, value ->
                dateSparseArray.put(index, value)
            }
            // The cursor-backed list is closed once every value has been copied into the array.
            data.close()
            dateSparseArray
        }
    }

    /**
     * uploadState true keeps rows with a status other than 0; false keeps only status 0.
     */
    private fun queryByUploadState(list: List<Long>, uploadState: Boolean): List<RemotePhotoEntity> {
        val stateCondition = if (uploadState) {
            RemotePhotoEntity_Table.statusColumn.isNot(0)
        } else {
            RemotePhotoEntity_Table.statusColumn.`is`(0)
        }

        return Select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.idColumn.`in`(list))
                .and(stateCondition)
                .queryList()

    }

    /**
     * Ids are split into chunks of batchSize, and each chunk is queried separately. For example, 5
     * ids with batchSize 2 give queries for 2, 2 and 1 ids. Chunks with no matching rows are not
     * emitted.
     */
    override fun findByIds(selectedIds: List<Long>, isUploadTab: Boolean, batchSize: Int): Observable<List<RemotePhotoEntity>> {
        return Observable.fromIterable(selectedIds)
                .buffer(batchSize)
                .map { queryByUploadState(it, isUploadTab) }
                .filter { it.isNotEmpty() }
    }

    /**
     * Deletes rows at this path that carry this hash. The in() with a single value matches the
     * path exactly, and nothing new is inserted.
     */
    override fun replacePath(path: String, hash: String) {
        val query = SQLite.delete()
                .from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.pathColumn.`in`(path))
        query.and(RemotePhotoEntity_Table.md5Column.`is`(hash))
        query.execute()
    }

    /**
     * Looks for a status-0 row with this hash whose filename has the same base and extension as
     * the given name. The base is what CFilenameUtils.stripCopySuffix returns.
     */
    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        val baseName = CFilenameUtils.stripCopySuffix(filename)
        val extension = FilenameUtils.getExtension(filename)
        val query = SQLite.select().from(RemotePhotoEntity::class.java)
                .where(RemotePhotoEntity_Table.md5Column.eq(hash))
        query.and(RemotePhotoEntity_Table.statusColumn.eq(0))
        // LIKE "base%" narrows the query with a prefix match; matchesBaseAndExtension below makes
        // the exact comparison.
        query.and(RemotePhotoEntity_Table.filenameColumn.like("$baseName%"))
        val list = query.queryList()
        if (list.isEmpty()) {
            return false
        }
        return list.any {
            // A matched row with a null filename throws instead of being skipped.
            val name = it.filename ?: throw RuntimeException("filename was null")
            CFilenameUtils.matchesBaseAndExtension(name, baseName, extension)
        }
    }

    /**
     * Count and summed fileSize of status-0 rows with a positive fileSize, optionally limited to
     * files containing deviceId. It also counts type-1 RestoreSelection entries and sums the sizes
     * of photos whose id is among them.
     */
    override fun getAvailablePhotos(allDevices: Boolean, deviceId: String): Single<AvailablePhotos> {
        return Single.fromCallable {
            val countBase = SQLite.selectCountOf().from(RemotePhotoEntity::class.java)
            val photoBase = SQLite.select(Method.sum(RemotePhotoEntity_Table.fileSizeColumn)).from(RemotePhotoEntity::class.java)
            val like = RemotePhotoEntity_Table.fileColumn.like("%$deviceId%")
            // When allDevices is true, the deviceId LIKE condition is dropped and every device is
            // included.
            val count = if (allDevices) countBase.where() else countBase.where(like)
            val size = if (allDevices) photoBase.where() else photoBase.where(like)

            count.and(RemotePhotoEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0L)))
            count.and(RemotePhotoEntity_Table.statusColumn.`is`(0))
            size.and(RemotePhotoEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0L)))
            size.and(RemotePhotoEntity_Table.statusColumn.`is`(0))

            // 1: photos content in the restore selection
            val selectedCount = SQLite.selectCountOf()
                    .from(RestoreSelection::class.java)
                    .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(1)))
            // The subquery restricts the sum to photo ids listed in RestoreSelection with type 1.
            val selectedSize = SQLite.select(Method.sum(RemotePhotoEntity_Table.fileSizeColumn))
                    .from(RemotePhotoEntity::class.java)
                    .where(RemotePhotoEntity_Table.idColumn.`in`(
                            SQLite.select(RestoreSelection_Table.entryIdColumn)
                                    .from(RestoreSelection::class.java)
                                    .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(1)))
                    ))

            // The queries run only when AvailablePhotos calls these lambdas, not when this Single
            // runs.
            AvailablePhotos.create(
                    { count.longValue() },
                    { size.longValue() },
                    { selectedCount.longValue() },
                    { selectedSize.longValue() })
        }
    }
}
