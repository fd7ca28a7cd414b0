/*
 * Stores and queries LocalDocumentEntity rows through DBFlow's SQLite builders, chiefly tracking
 * each row's UPLOADED flag by path, id or MD5 hash. Readers return plain lists, nullable single
 * rows, or DataList wrappers over FlowQueryList results. Rows of size zero are filtered out of
 * getAll and getNotUploadedItems but listed on their own by getAllZeroSizeFiles. Batch writes in
 * upsertAll, insertFileInfos and remove run inside a database transaction. Every other call runs
 * synchronously on the calling thread, except getAllSortedByDate, which defers its query until the
 * Single is subscribed.
 */
package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.processInTransaction
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.configuration.database.CloudDatabase
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.DATE_TAKEN
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.MD5
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.PATH
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.SIZE
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.STATUS
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table.UPLOADED
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.CFilenameUtils
import org.apache.commons.io.FilenameUtils
import org.threeten.bp.Instant

class LocalDocumentDataSourceImpl @Inject constructor() : BaseLocalDataSource<LocalDocumentEntity>(), LocalDocumentDataSource {
    /**
     * Removes every row whose PATH appears in the list; duplicate paths in the list have no extra
     * effect.
     */
    override fun deleteByPaths(paths: List<String>) {
        SQLite.delete(LocalDocumentEntity::class.java)
                .where(LocalDocumentEntity_Table.PATH.`in`(paths))
                .execute()
    }

    override fun insert(item: LocalDocumentEntity) {
        item.save()
    }

    /**
     * Returns only rows whose size is above 0, unlike getAllData, which returns every row.
     */
    override fun getAll(): List<LocalDocumentEntity> {
        return SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(LocalDocumentEntity_Table.SIZE.greaterThan(0L))
                .queryList()
    }

    /**
     * Only these three columns are selected, so each LocalInfo is built from mediaId, md5 and path
     * alone.
     */
    override fun getAllLocalInfo(): List<LocalInfo> {
        return SQLite.select(
                LocalDocumentEntity_Table.MEDIA_ID,
                LocalDocumentEntity_Table.MD5,
                LocalDocumentEntity_Table.PATH)
                .from(LocalDocumentEntity::class)
                .queryList()
                .map { LocalInfo(it.mediaId, it.md5, it.path) }
    }

    /**
     * Returns full rows; uploaded rows and zero-size rows are both left out.
     */
    override fun getNotUploadedItems(): List<LocalDocumentEntity> {
        return SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(UPLOADED.eq(false))
                // Ignore files that are truly empty
                .and(SIZE.greaterThan(0L))
                .queryList()
    }

    /**
     * Counterpart of markAsCachedByPath: clears UPLOADED for the listed paths instead of setting
     * it.
     */
    override fun setNotUploadedByPath(path: List<String>) {
        SQLite.update(LocalDocumentEntity::class.java)
                .set(UPLOADED.`is`(false))
                .where(LocalDocumentEntity_Table.PATH.`in`(path))
                .execute()
    }

    /**
     * One entry per row, so a hash shared by several rows appears several times.
     */
    override fun getHashes(): List<String> {
        return SQLite.select(MD5)
                .from(LocalDocumentEntity::class.java)
                .queryList()
                .map { it.md5 }
    }

    /**
     * Matches on the MD5 and FILENAME columns, not on PATH, and reports whether at least one row
     * matches.
     */
    override fun existsByHashAndPath(hash: String, filename: String): Boolean {
        val select = SQLite.selectCountOf()
                .from(LocalDocumentEntity::class.java)
                .where(MD5.`is`(hash))
        // and() adds the filename condition to the where clause already held in select, so its
        // return value needs no reassignment.
        select.and(LocalDocumentEntity_Table.FILENAME.`is`(filename))

        val count = select.count()

        return count > 0
    }

    /**
     * Same MD5 and FILENAME match as existsByHashAndPath; querySingle yields null when nothing
     * matches and only one row when several do.
     */
    override fun getByPathAndHash(hash: String, filename: String): LocalDocumentEntity? {
        val select = SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(MD5.`is`(hash))
        select.and(LocalDocumentEntity_Table.FILENAME.`is`(filename))

        return select.querySingle()
    }

    override fun getAllSortedByDate(): Single<DataList<LocalDocumentEntity>> {
        // Building the query inside fromCallable means no database work happens until the Single
        // is subscribed.
        return Single.fromCallable {
            DataList(SQLite.select()
                    .from(LocalDocumentEntity::class.java)
                    .orderBy(DATE_TAKEN, false)
                    .flowQueryList())
        }
    }

    override fun markAsCachedByPath(paths: List<String>) {
        SQLite.update(LocalDocumentEntity::class.java)
                .set(UPLOADED.`is`(true))
                .where(LocalDocumentEntity_Table.PATH.`in`(paths))
                .execute()
    }

    /**
     * Ids with no matching row are skipped, and with no orderBy the result follows the database's
     * row order, not the order of selectedIds.
     */
    override fun getDataByIds(selectedIds: List<Long>): DataList<LocalDocumentEntity> {
        return DataList(SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(LocalDocumentEntity_Table.ID.`in`(selectedIds))
                .flowQueryList())
    }

    override fun setItemUploaded(id: Long) {
        val success = SQLite.update(LocalDocumentEntity::class.java)
                .set(UPLOADED.`is`(true))
                .where(LocalDocumentEntity_Table.ID.eq(id))
                .executeUpdateDelete()
        // executeUpdateDelete returns the number of changed rows, so 0 here means no row had that
        // id.
        Timber.d("Updating $id setting uploaded ($success)")
    }

    override fun setItemsUploaded(ids: List<Long>) {
        // An empty list returns before any statement runs, so nothing is logged either.
        if (ids.isEmpty()) return
        val success = SQLite.update(LocalDocumentEntity::class.java)
                .set(UPLOADED.`is`(true))
                .where(LocalDocumentEntity_Table.ID.`in`(ids))
                .executeUpdateDelete()
        Timber.d("Updating $success of ${ids.size} ids setting uploaded")
    }

    override fun setItemsNotUploaded(ids: List<Long>) {
        if (ids.isEmpty()) return
        val success = SQLite.update(LocalDocumentEntity::class.java)
                .set(UPLOADED.`is`(false))
                .where(LocalDocumentEntity_Table.ID.`in`(ids))
                .executeUpdateDelete()
        Timber.d("Updating $success of ${ids.size} ids setting non uploaded")
    }

    /**
     * Sets STATUS to 1 for the given ids; unlike setItemsUploaded, there is no early return for an
     * empty list.
     */
    override fun setQueued(ids: List<Long>) {
        SQLite.update(LocalDocumentEntity::class.java)
                .set(STATUS.`is`(1))
                .where(LocalDocumentEntity_Table.ID.`in`(ids))
                .execute()
    }

    override fun setItemNonUploaded(id: Long) {
        val predicate = UPLOADED.`is`(false)
        val success: Long = SQLite.update(LocalDocumentEntity::class.java)
                .set(predicate)
                .where(LocalDocumentEntity_Table.ID.eq(id))
                .executeUpdateDelete()
        Timber.d("Updating $id setting non uploaded ($success)")
    }

    /**
     * Counts all rows, including zero-size ones that getAll hides.
     */
    override fun isEmpty(): Boolean {
        return SQLite.selectCountOf()
                .from(LocalDocumentEntity::class.java)
                .count() == 0L
    }

    override fun getAllData(): DataList<LocalDocumentEntity> {
        return DataList(SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .flowQueryList())
    }

    /**
     * Same query and ordering as getAllSortedByDate, but it runs immediately on the caller's
     * thread.
     */
    override fun getAllSortedByDateFlow(): DataList<LocalDocumentEntity> {
        return DataList(SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .orderBy(DATE_TAKEN, false)
                .flowQueryList())
    }

    override fun getFirstNotUploaded(): LocalDocumentEntity? =
        SQLite.select().from(LocalDocumentEntity::class.java).where(UPLOADED.eq(false)).orderBy(LocalDocumentEntity_Table.ID, false).limit(1).querySingle()

    override fun getAllZeroSizeFiles(): List<String> {
        // Lists paths whose size is exactly 0, the rows that getAll and getNotUploadedItems
        // exclude.
        return SQLite.select(PATH)
                .from(LocalDocumentEntity::class)
                .where(SIZE.`is`(0L))
                .queryList()
                .map { it.path }
    }

    override fun upsertAll(items: List<LocalDocumentEntity>) {
        // Inserts all items through the model adapter in a single transaction on CloudDatabase; an
        // empty list inserts nothing.
        FlowManager.getDatabase(CloudDatabase::class.java)
                .executeTransaction(FastStoreModelTransaction
                        .insertBuilder(FlowManager.getModelAdapter(LocalDocumentEntity::class.java))
                        .addAll(items)
                        .build())
    }

    override fun getUploaded(): List<LocalDocumentEntity> {
        return SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(UPLOADED.eq(true))
                .queryList()
    }

    override fun insertFileInfos(list: List<IFileInfo>) {
        // For each file info, finds stored rows with the same hash whose filename matches the
        // incoming name after its copy suffix is stripped, and clears their uploaded flag. All
        // lookups and saves share one transaction.
        FlowManager.getDatabase(CloudDatabase::class.java).executeTransaction { db ->
            list.forEach {
                val basename = CFilenameUtils.stripCopySuffix(it.filename)
                val extension = FilenameUtils.getExtension(it.filename)
                // Candidates share the base name and hash; the exact name pattern is checked below
                SQLite.select().from(LocalDocumentEntity::class.java)
                        .where(LocalDocumentEntity_Table.FILENAME.like("$basename%"))
                        .and(LocalDocumentEntity_Table.MD5.`is`(it.hash))
                        .queryList(db).forEach { fileEntity ->
                            if (CFilenameUtils.matchesBaseAndExtension(fileEntity.filename, basename, extension)) {
                                fileEntity.uploaded = false
                                // Saving through db keeps the write in the surrounding transaction
                                // rather than opening a separate one.
                                fileEntity.save(db)
                            }
                        }
            }
        }
    }

    override fun updateLocalInfo(path: String, size: Long, md5: String) {
        // Builds a fresh entity from the path and marks it uploaded, with dateAdded set to the
        // current time in epoch milliseconds and the filename taken from the last path segment.
        with(LocalDocumentEntity()) {
            this.path = path
            this.size = size
            this.dateAdded = Instant.now().toEpochMilli()
            this.md5 = md5
            this.filename = FilenameUtils.getName(path)
            this.uploaded = true
            this.status = 15
            save()
        }
    }

    /**
     * Looks up by the MD5 column using the given hash, not by path, and returns one matching row
     * or null.
     */
    override fun findByPath(hash: String): LocalDocumentEntity? {
        return SQLite.select()
                .from(LocalDocumentEntity::class.java)
                .where(MD5.eq(hash))
                .querySingle()
    }

    fun remove(items: List<LocalDocumentEntity>) {
        // Deletes each item through the transaction's database wrapper, so all the deletes run in
        // one transaction.
        items.processInTransaction { item, db -> item.delete(db) }
    }
}
