/*
 * Reads and writes local video rows through DBFlow queries on the LocalVideoEntity table. Read
 * methods return either plain lists or a flow query list wrapped in DataList, sometimes narrowed
 * to only a few columns. Write methods either save whole entities through the table's model
 * adapter or update the uploaded flag and status by id or path. The batch writes in remove,
 * insertFileInfos and upsertAll run inside a single database transaction.
 */
package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

import io.reactivex.Single

import org.threeten.bp.Instant

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.configuration.database.CloudDatabase
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.CFilenameUtils

import org.apache.commons.io.FilenameUtils

class LocalVideoDataSourceImpl @Inject constructor() : BaseLocalDataSource<LocalVideoEntity>(),
        LocalVideoDataSource {
    /**
     * Delegates to saveItem, which saves through the model adapter on the table's writable
     * database.
     */
    override fun insert(entity: LocalVideoEntity) {
        saveItem(entity)
    }

    /**
     * Matches rows on both md5 and filename, so it returns true whenever one or more rows match,
     * including duplicates.
     */
    override fun existsByHashAndPath(hash: String, filename: String): Boolean {
        return SQLite.selectCountOf().from(LocalVideoEntity::class.java)
                .where(LocalVideoEntity_Table.md5.`is`(hash))
                .and(LocalVideoEntity_Table.filename.`is`(filename))
                .count() > 0L
    }

    /**
     * Rows with size 0 are left out here; getAllZeroSizeFiles returns the paths of exactly those
     * rows.
     */
    override fun getAll() =
            Select().from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.size.greaterThan(0L))
                    .queryList()

    /**
     * Returns every row with no filter and no ordering, as the flow query list wrapped in
     * DataList.
     */
    override fun getAllData() =
            SQLite.select()
                    .from(LocalVideoEntity::class.java)
                    .flowQueryList().let { DataList(it) }

    /**
     * Only the mediaId, md5 and path columns are selected, so the entities read here carry just
     * those three fields before they are copied into LocalInfo objects.
     */
    override fun getAllLocalInfo() =
            SQLite.select(
                            LocalVideoEntity_Table.mediaId,
                            LocalVideoEntity_Table.md5,
                            LocalVideoEntity_Table.path)
                    .from(LocalVideoEntity::class)
                    .queryList()
                    .mapTo(mutableListOf()) { LocalInfo(it.mediaId, it.md5, it.path) }

    /**
     * The query is built only when the Single is subscribed. Rows come back newest first, because
     * the false flag makes the dateTaken ordering descending.
     */
    override fun getAllSortedByDate() =
            Single.fromCallable {
                SQLite.select()
                        .from(LocalVideoEntity::class.java)
                        .orderBy(LocalVideoEntity_Table.dateTaken, false)
                        .flowQueryList().let { DataList(it) }
            }

    /**
     * Runs the same query as getAllSortedByDate, but builds it right away on the calling thread.
     */
    override fun getAllSortedByDateFlow() =
            SQLite.select()
                    .from(LocalVideoEntity::class.java)
                    .orderBy(LocalVideoEntity_Table.dateTaken, false)
                    .flowQueryList()
                    .let { DataList(it) }

    /**
     * Selects only the path column, for rows whose size equals 0.
     */
    override fun getAllZeroSizeFiles() =
            SQLite.select(LocalVideoEntity_Table.path)
                    .from(LocalVideoEntity::class)
                    .where(LocalVideoEntity_Table.size.`is`(0L))
                    .queryList()
                    .mapTo(mutableListOf()) { it.path }

    override fun getHashes(): List<String> {
        // prepareLooper is called before the flow query list is created.
        prepareLooper()
        return SQLite.select(LocalVideoEntity_Table.md5)
                .from(LocalVideoEntity::class.java)
                .flowQueryList()
                .use { list ->
                    list.mapTo(mutableListOf()) {
                        it.md5
                    }
                }
    }

    /**
     * A row must be both not uploaded and have a size above 0 to be returned.
     */
    override fun getNotUploadedItems(): List<LocalVideoEntity> =
            Select().from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.uploaded.eq(false))
                    .and(LocalVideoEntity_Table.size.greaterThan(0L))
                    .queryList()

    override fun getUploaded(): List<LocalVideoEntity> =
            Select().from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.uploaded.eq(true))
                    .queryList()

    /**
     * True only when the table has no rows at all.
     */
    override fun isEmpty() = SQLite.selectCountOf().from(LocalVideoEntity::class.java).count() == 0L

    fun remove(items: List<LocalVideoEntity>) {
        // All deletes share one transaction on the table's database, and each item is deleted
        // through the model adapter using that same db.
        FlowManager.getDatabaseForTable(LocalVideoEntity::class.java).executeTransaction { db ->
            items.forEach {
                FlowManager.getModelAdapter(LocalVideoEntity::class.java).delete(it, db)
            }
        }
    }

    /**
     * For each file info, this finds rows whose filename starts with the name after
     * stripCopySuffix and whose md5 equals the file's hash. It then sets uploaded to false only on
     * the rows that matchesBaseAndExtension accepts, because the LIKE prefix alone can match
     * longer names.
     */
    override fun insertFileInfos(list: List<IFileInfo>) {
        val wrapper = FlowManager.getDatabase(CloudDatabase::class.java)
        wrapper.executeTransaction { db ->
            list.forEach {
                val body = CFilenameUtils.stripCopySuffix(it.filename)
                val ext = FilenameUtils.getExtension(it.filename)
                // queryList(db) reads through the transaction's db, so these reads and the saves
                // below go through the same connection.
                SQLite.select()
                        .from(LocalVideoEntity::class.java)
                        .where(LocalVideoEntity_Table.filename.like("$body%"))
                        .and(LocalVideoEntity_Table.md5.`is`(it.hash))
                        .queryList(db)
                        .forEach {
                            val title = it.filename
                            val matches = CFilenameUtils.matchesBaseAndExtension(title, body, ext)
                            if (matches) {
                                it.uploaded = false
                                // The modified row is saved through the transaction's db rather
                                // than by a separate write.
                                FlowManager.getModelAdapter(LocalVideoEntity::class.java).save(it, db)
                            }
                        }
            }
        }
    }

    /**
     * Deletes every row whose path appears in the list.
     */
    override fun deleteByPaths(paths: List<String>) {
        SQLite.delete(LocalVideoEntity::class.java)
                .where(LocalVideoEntity_Table.path.`in`(paths))
                .execute()
    }

    /**
     * Sets uploaded to true on every row whose path is in the list.
     */
    override fun markAsCachedByPath(paths: List<String>) {
        SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(true))
                .where(LocalVideoEntity_Table.path.`in`(paths))
                .execute()
    }

    override fun setItemNonUploaded(id: Long) {
        // executeUpdateDelete returns the number of changed rows, which is 0 when no row has this
        // id; that count is logged.
        val count = SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(false))
                .where(LocalVideoEntity_Table.id.eq(id))
                .executeUpdateDelete()
        Timber.d("Updating $id to non uploaded ($count)")
    }

    override fun setItemUploaded(id: Long) {
        val count = SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(true))
                .where(LocalVideoEntity_Table.id.eq(id))
                .executeUpdateDelete()
        Timber.d("Updating $id to uploaded ($count)")
    }

    override fun setItemsNotUploaded(ids: List<Long>) {
        // An empty list returns early, so no update is issued.
        if (ids.isEmpty()) return
        val c = SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(false))
                .where(LocalVideoEntity_Table.id.`in`(ids))
                .executeUpdateDelete()
        Timber.d("Updating $c of ${ids.size} ids to uploaded")
    }

    override fun setItemsUploaded(ids: List<Long>) {
        if (ids.isEmpty()) return
        val c = SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(true))
                .where(LocalVideoEntity_Table.id.`in`(ids))
                .executeUpdateDelete()
        Timber.d("Updating $c of ${ids.size} ids to uploaded")
    }

    override fun setNotUploadedByPath(path: List<String>) {
        SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(false))
                .where(LocalVideoEntity_Table.path.`in`(path))
                .execute()
    }

    /**
     * Writes status 1 for every row whose id is in the list.
     */
    override fun setQueued(ids: List<Long>) {
        SQLite.update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.status.`is`(1))
                .where(LocalVideoEntity_Table.id.`in`(ids))
                .execute()
    }

    /**
     * Returns the rows whose id is in selectedIds, as a DataList.
     */
    override fun getDataByIds(selectedIds: List<Long>) =
            SQLite.select()
                    .from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.id.`in`(selectedIds))
                    .flowQueryList()
                    .let { DataList(it) }

    /**
     * Matches on md5 and filename, not on path. querySingle yields the first matching row, or null
     * when none match.
     */
    override fun getByPathAndHash(hash: String, filename: String) =
            SQLite.select()
                    .from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.md5.`is`(hash))
                    .and(LocalVideoEntity_Table.filename.`is`(filename))
                    .querySingle()

    /**
     * Matches on md5 only; the path is not consulted.
     */
    override fun findByPath(hash: String) =
            SQLite.select()
                    .from(LocalVideoEntity::class.java)
                    .where(LocalVideoEntity_Table.md5.eq(hash))
                    .querySingle()

    override fun upsertAll(items: List<LocalVideoEntity>) {
        // Builds one fast-store transaction that saves every item through the model adapter, then
        // runs it on CloudDatabase.
        val transaction = FastStoreModelTransaction.saveBuilder(
                FlowManager.getModelAdapter(LocalVideoEntity::class.java))
                .addAll(items).build()

        FlowManager.getDatabase(CloudDatabase::class.java)
                .executeTransaction(transaction)
    }

    override fun updateLocalInfo(path: String, size: Long, md5: String) {
        // Builds a fresh entity, so any field not set below keeps its default value.
        val entity = LocalVideoEntity()
        entity.apply {
            this.path = path
            this.size = size
            // dateAdded is the current time in epoch milliseconds, not a time read from the file.
            this.dateAdded = Instant.now().toEpochMilli()
            this.md5 = md5
            // filename is the last path segment; for example, "/a/b/clip.mp4" gives "clip.mp4".
            this.filename = FilenameUtils.getName(path)
            uploaded = true
            // Rows written here are marked uploaded and given status 15.
            status = 15
        }

        FlowManager.getWritableDatabaseForTable(LocalVideoEntity::class.java).also {
            FlowManager.getModelAdapter(LocalVideoEntity::class.java).save(entity, it)
        }
    }


    /**
     * Returns the row with the highest id among rows that are not uploaded, or null when there
     * is none.
     */
    override fun getFirstNotUploaded(): LocalVideoEntity? {
        //LIMIT 1
        return SQLite.select()
                .from(LocalVideoEntity::class)
                .where(LocalVideoEntity_Table.uploaded.eq(false))
                .orderBy(LocalVideoEntity_Table.id, false)
                .limit(1)
                .querySingle()
    }

    /**
     * The shared single-row save that insert uses, writing through the model adapter on the
     * table's writable database.
     */
    fun saveItem(item: LocalVideoEntity) {
        val wrapper = FlowManager.getWritableDatabaseForTable(LocalVideoEntity::class.java)
        FlowManager.getModelAdapter(LocalVideoEntity::class.java).save(item, wrapper)
    }
}
