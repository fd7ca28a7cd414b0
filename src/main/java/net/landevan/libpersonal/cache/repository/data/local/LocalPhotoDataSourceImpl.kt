/*
 * Keeps local photo records in a DBFlow table and answers filtered reads by size, upload flag,
 * hash, filename, path or id. Reads return either plain lists from queryList or a DataList wrapped
 * around a flowQueryList. Bulk saves and deletes run inside executeTransaction, so each batch
 * commits as one unit. Most state changes flip the uploaded flag, either one row by id or many
 * rows by id or path. insertFileInfos uses hash-plus-filename matching to reset existing rows to
 * not uploaded.
 */
package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager

import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Single

import org.threeten.bp.Instant

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.configuration.database.CloudDatabase
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.CFilenameUtils

import org.apache.commons.io.FilenameUtils

/**
 * Holds no fields. Each method builds its query through DBFlow's static SQLite and FlowManager
 * entry points.
 */
class LocalPhotoDataSourceImpl @Inject constructor() : BaseLocalDataSource<LocalPhotoEntity>(),
    LocalPhotoDataSource {
    /**
     * The model adapter's save writes against the table's writable database, so a row that is
     * already stored is updated instead of added a second time.
     */
    override fun insert(item: LocalPhotoEntity) {
        FlowManager.getModelAdapter(LocalPhotoEntity::class.java)
            .save(item, FlowManager.getWritableDatabaseForTable(LocalPhotoEntity::class.java))
    }

    override fun upsertAll(items: List<LocalPhotoEntity>) {
        if (items.size == 1) {
            val item = items.first()
            FlowManager.getModelAdapter(LocalPhotoEntity::class.java)
                .save(item, FlowManager.getWritableDatabaseForTable(LocalPhotoEntity::class.java))
        }
        // Every item is saved inside one transaction, so a failure partway through leaves none of
        // the batch committed.
        FlowManager.getDatabaseForTable(LocalPhotoEntity::class.java).executeTransaction { db ->
            for (e in items) {
                FlowManager.getModelAdapter(LocalPhotoEntity::class.java).save(e, db)
            }
        }
    }

    override fun getAll(): List<LocalPhotoEntity> {
        // Only rows with a size above 0 are returned, so the zero-size rows listed by
        // getAllZeroSizeFiles never appear here.
        val x = SQLite.select().from(LocalPhotoEntity::class.java).where(LocalPhotoEntity_Table.photoSize.greaterThan(0L)).queryList()
        return x
    }

    override fun getAllData(): DataList<LocalPhotoEntity> {
        // Unlike getAll, no size filter applies, and the rows come back as a flowQueryList wrapped
        // in DataList.
        return DataList(SQLite.select().from(LocalPhotoEntity::class.java).flowQueryList())
    }

    override fun getAllLocalInfo(): List<LocalInfo> {
        // Only these three columns are selected, so the mapping below reads just mediaId, md5 and
        // path from each entity.
        val items = SQLite.select(LocalPhotoEntity_Table.photoMediaId, LocalPhotoEntity_Table.photoMd5, LocalPhotoEntity_Table.photoPath).from(LocalPhotoEntity::class.java)
            .queryList()
        return items.map { LocalInfo(it.mediaId, it.md5, it.path) }
    }

    override fun getAllSortedByDate(): Single<DataList<LocalPhotoEntity>> {
        // The query runs only when the Single is subscribed, on whatever scheduler the caller
        // picks. Passing false to orderBy sorts descending, so the newest dateTaken comes first.
        return Single.fromCallable {
            val values = SQLite.select().from(LocalPhotoEntity::class.java)
                .orderBy(LocalPhotoEntity_Table.photoDateTaken, false)
                .flowQueryList()
            return@fromCallable DataList(values)
        }
    }

    override fun getAllSortedByDateFlow(): DataList<LocalPhotoEntity> {
        // Same descending dateTaken query as getAllSortedByDate, but it is built at once on the
        // calling thread instead of being deferred.
        return DataList(SQLite.select().from(LocalPhotoEntity::class.java)
            .orderBy(LocalPhotoEntity_Table.photoDateTaken, false)
            .flowQueryList())
    }

    override fun getAllZeroSizeFiles(): List<String> {
        // Matches rows whose size is exactly 0, which getAll leaves out, and returns only their
        // paths.
        val items = SQLite.select(LocalPhotoEntity_Table.photoPath).from(LocalPhotoEntity::class.java).where(LocalPhotoEntity_Table.photoSize.`is`(0L))
            .queryList()
        return items.map { it.path }
    }

    override fun getHashes(): List<String> {
        val hashes = SQLite.select(LocalPhotoEntity_Table.photoMd5)
            .from(LocalPhotoEntity::class.java)
            .queryList()
        // Returns one entry per row, so a hash shared by several rows appears once for each of
        // them.
        return hashes.map { it.md5 }
    }

    override fun getNotUploadedItems(): List<LocalPhotoEntity> {
        // A row is pending upload only when its flag is false and its size is above 0. Zero-size
        // rows are never returned, even if they are not uploaded.
        return SQLite.select()
            .from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoUploaded.eq(false))
            .and(LocalPhotoEntity_Table.photoSize.greaterThan(0L))
            .queryList()
    }

    override fun getUploaded(): List<LocalPhotoEntity> {
        val items = SQLite.select()
            .from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoUploaded.eq(true))
            .queryList()
        return items
    }

    override fun isEmpty(): Boolean {
        // Counts every row regardless of size or upload state, so the result is true only for a
        // completely empty table.
        return SQLite.selectCountOf().from(LocalPhotoEntity::class.java).count() == 0L
    }

    fun remove(items: List<LocalPhotoEntity>) {
        // All deletes share one CloudDatabase transaction and commit together.
        FlowManager.getDatabase(CloudDatabase::class.java).executeTransaction { db ->
            for (item in items) {
                FlowManager.getModelAdapter(LocalPhotoEntity::class.java).delete(item, db)
            }
        }
    }

    override fun insertFileInfos(list: List<IFileInfo>) {
        Timber.d("marking not uploaded ${list.size} entries")
        // An empty list returns before any transaction is opened. Only the log line above runs.
        if (list.isEmpty()) return
        var markedNotUploaded = 0
        FlowManager.getDatabase(CloudDatabase::class.java).executeTransaction { db ->
            list.forEach { info ->
                // Candidates share the file's hash and start with its base name; the exact match is checked below
                val strippedFilename = CFilenameUtils.stripCopySuffix(info.filename)
                val ext = FilenameUtils.getExtension(info.filename)
                // The LIKE prefix and the hash test narrow the candidates in SQL before any rows
                // are loaded.
                val existing = SQLite.select()
                    .from(LocalPhotoEntity::class.java)
                    .where(LocalPhotoEntity_Table.photoFilename.like("$strippedFilename%"))
                    .and(LocalPhotoEntity_Table.photoMd5.`is`(info.hash))
                    .queryList(db)
                    .filter { fname ->
                        CFilenameUtils.matchesBaseAndExtension(fname.filename, strippedFilename, ext)
                    }
                // Every matching row is reset, so one info can mark several rows and the final
                // count can exceed list.size.
                existing.forEach { e ->
                    e.uploaded = false
                    FlowManager.getModelAdapter(LocalPhotoEntity::class.java).save(e, db)
                    markedNotUploaded++
                }
            }
        }
        Timber.d("out of ${list.size} info, $markedNotUploaded entries were marked not uploaded")
    }

    override fun deleteByPaths(paths: List<String>) {
        // Runs as a single DELETE statement. Paths that are not in the table are simply not
        // matched.
        SQLite.delete(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoPath.`in`(paths))
            .execute()
    }

    override fun markAsCachedByPath(paths: List<String>) {
        // Has the same effect as setItemsUploaded, but rows are selected by path instead of by id.
        SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(true))
            .where(LocalPhotoEntity_Table.photoPath.`in`(paths))
            .execute()
    }


    override fun setItemNonUploaded(id: Long) {
        // executeUpdateDelete returns the number of changed rows. A result of 0 means no row has
        // this id, which is only logged.
        val changedRows = SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(false))
            .where(LocalPhotoEntity_Table.photoId.eq(id))
            .executeUpdateDelete()

        Timber.d("Updating $id to not uploaded ($changedRows)")
    }

    override fun setItemUploaded(id: Long) {
        val changedRows = SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(true))
            .where(LocalPhotoEntity_Table.photoId.eq(id))
            .executeUpdateDelete()

        Timber.d("Updating $id setting uploaded ($changedRows)")
    }

    override fun setItemsNotUploaded(ids: List<Long>) {
        // An empty id list returns without touching the database.
        if (ids.isEmpty()) return
        val totalChanges = SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(false))
            .where(LocalPhotoEntity_Table.photoId.`in`(ids))
            .executeUpdateDelete()

        Timber.d("Updated $totalChanges of ${ids.size} ids to not uploaded")
    }

    override fun setItemsUploaded(ids: List<Long>) {
        if (ids.isEmpty()) return
        // Same guard and row count as setItemsNotUploaded, setting the flag to true instead.
        val totalChanges = SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(true))
            .where(LocalPhotoEntity_Table.photoId.`in`(ids))
            .executeUpdateDelete()

        Timber.d("Updated $totalChanges of ${ids.size} ids to uploaded")
    }

    override fun setNotUploadedByPath(path: List<String>) {
        SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoUploaded.`is`(false))
            .where(LocalPhotoEntity_Table.photoPath.`in`(path))
            .execute()
    }

    /**
     * Sets the status column to 1 (queued) for each listed id.
     */
    override fun setQueued(ids: List<Long>) {
        // Only the status column changes; the uploaded flag stays as it was.
        SQLite.update(LocalPhotoEntity::class.java)
            .set(LocalPhotoEntity_Table.photoStatus.`is`(1))
            .where(LocalPhotoEntity_Table.photoId.`in`(ids))
            .execute()
    }

    override fun getDataByIds(selectedIds: List<Long>): DataList<LocalPhotoEntity> {
        // Ids with no matching row are skipped, so the result can be shorter than selectedIds.
        return DataList(SQLite.select().from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoId.`in`(selectedIds))
            .flowQueryList())
    }

    override fun getByPathAndHash(hash: String, filename: String): LocalPhotoEntity? {
        // Matches the filename column together with md5. querySingle gives null when nothing
        // matches.
        return SQLite.select().from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoMd5.`is`(hash))
            .and(LocalPhotoEntity_Table.photoFilename.`is`(filename))
            .querySingle()
    }

    override fun findByPath(hash: String): LocalPhotoEntity? {
        // Filters on md5 alone. If several rows share the hash, querySingle returns just one of
        // them.
        return SQLite.select()
            .from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoMd5.eq(hash))
            .querySingle()
    }

    override fun updateLocalInfo(path: String, size: Long, md5: String) {
        // Builds a fresh entity marked as uploaded, with dateAdded set to the current epoch
        // milliseconds.
        val lp = LocalPhotoEntity()
        lp.path = path
        lp.size = size
        lp.dateAdded = Instant.now().toEpochMilli()
        lp.md5 = md5
        // The filename is the last path segment, for example /a/b/c.jpg gives c.jpg.
        lp.filename = FilenameUtils.getName(path)
        lp.uploaded = true
        lp.status = 0xf
        FlowManager.getModelAdapter(LocalPhotoEntity::class.java)
            .save(lp, FlowManager.getWritableDatabaseForTable(LocalPhotoEntity::class.java))
    }

    /**
     * Takes the not-uploaded row with the highest id.
     */
    override fun getFirstNotUploaded(): LocalPhotoEntity? {
        // Unlike getNotUploadedItems, rows with size 0 are not excluded. The result is null when
        // no row is pending.
        return SQLite.select().from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoUploaded.eq(false))
            .orderBy(LocalPhotoEntity_Table.photoId, false)
            .limit(1).querySingle()
    }

    override fun existsByHashAndPath(hash: String, filename: String): Boolean {
        // Uses the same criteria as getByPathAndHash, but counts the matches instead of loading a
        // row.
        return SQLite.selectCountOf()
            .from(LocalPhotoEntity::class.java)
            .where(LocalPhotoEntity_Table.photoMd5.`is`(hash))
            .and(LocalPhotoEntity_Table.photoFilename.`is`(filename))
            .count() > 0
    }

}
