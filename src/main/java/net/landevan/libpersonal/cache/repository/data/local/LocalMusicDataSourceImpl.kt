/*
 * Stores and queries the local music table through DBFlow, matching rows by path, md5, filename or
 * id, and tracks each row's uploaded flag. Plain reads return lists or single rows, while DataList
 * reads wrap a flowQueryList, and getAllSortedByDate defers that work inside a Single. Bulk writes
 * such as upsertAll, remove and insertFileInfos each run in one CloudDatabase transaction per
 * call. Updates by id or path run as single UPDATE statements. The uploaded flag moves between
 * true and false through the set*Uploaded methods, markAsCachedByPath, setNotUploadedByPath and
 * insertFileInfos, which only clears the flag on rows that already exist.
 */
package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Single

import org.threeten.bp.Instant

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.configuration.database.CloudDatabase
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.CFilenameUtils

import org.apache.commons.io.FilenameUtils

/**
 * The class declares no fields, so every call goes straight to the database through DBFlow's
 * static query builders.
 */
class LocalMusicDataSourceImpl @Inject constructor() : LocalMusicDataSource, BaseLocalDataSource<LocalMusicEntity>() {
    /**
     * Sets uploaded to true on every row whose path is in the list, in one statement; paths with
     * no row are ignored.
     */
    override fun markAsCachedByPath(paths: List<String>) {
        SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(true))
            .where(LocalMusicEntity_Table.musicPath.`in`(paths))
            .execute()
    }

    /**
     * Matches the argument against the md5 column, not the path, and returns one matching row, or
     * null when none exists.
     */
    override fun findByPath(hash: String): LocalMusicEntity? {
        return SQLite.select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicMd5.`is`(hash))
            .querySingle()
    }

    override fun insert(item: LocalMusicEntity) {
        item.save()
    }

    /**
     * Returns the row with the highest id among those not yet uploaded.
     */
    override fun getFirstNotUploaded(): LocalMusicEntity? {
        return SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicUploaded.eq(false))
            .orderBy(LocalMusicEntity_Table.musicId, false)
            .limit(1)
            .querySingle()
    }

    /**
     * Filters on the md5 and filename columns, not on the full path, and reports true when at
     * least one row matches.
     */
    override fun existsByHashAndPath(hash: String, filename: String): Boolean {
        return SQLite
            .selectCountOf()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicMd5.`is`(hash))
            .and(LocalMusicEntity_Table.musicFilename.`is`(filename))
            .count() > 0
    }

    /**
     * No size filter is applied here, so uploaded rows of size 0 are included.
     */
    override fun getUploaded(): List<LocalMusicEntity> {
        return SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicUploaded.eq(true))
            .queryList()
    }

    /**
     * Only rows with size above 0 are returned, so the rows listed by getAllZeroSizeFiles are left
     * out.
     */
    override fun getAll(): List<LocalMusicEntity> {
        return SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicSize.greaterThan(0))
            .queryList()
    }

    /**
     * Only three columns are selected, so the other fields of each loaded entity keep their
     * defaults; each row becomes one LocalInfo, in query order.
     */
    override fun getAllLocalInfo(): List<LocalInfo> {
        var result: MutableList<LocalInfo> = ArrayList()

        SQLite
            .select(
                LocalMusicEntity_Table.musicMediaId,
                LocalMusicEntity_Table.musicMd5,
                LocalMusicEntity_Table.musicPath
            )
            .from(LocalMusicEntity::class.java)
            .queryList()
            .forEach { item ->
                result.add(
                    LocalInfo(
                        item.mediaId,
                        item.md5,
                        item.path
                    )
                )
            }
        return result
    }

    /**
     * Counts every row, including the zero-size rows that getAll skips.
     */
    override fun isEmpty(): Boolean {
        return SQLite
            .selectCountOf()
            .from(LocalMusicEntity::class.java)
            .count() == 0.toLong()
    }

    /**
     * Uses the same uploaded filter as getFirstNotUploaded but also drops rows whose size is 0 or
     * below.
     */
    override fun getNotUploadedItems(): List<LocalMusicEntity> {
        return SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicUploaded.eq(false))
            .and(LocalMusicEntity_Table.musicSize.greaterThan(0))
            .queryList()
    }

    /**
     * Builds a fresh entity instead of loading the row for this path, and marks it uploaded. The
     * size field receives the duration argument, and dateAdded takes the current epoch second. The
     * filename is the last path segment, so "/music/a/song.mp3" gives "song.mp3".
     */
    override fun updateLocalInfo(path: String, duration: Long, md5: String) {
        LocalMusicEntity().apply {
            this.path = path
            this.size = duration
            this.dateAdded = Instant.now().epochSecond
            this.md5 = md5
            this.filename = FilenameUtils.getName(path)
            this.uploaded = true
            this.status = 15
        }.save()
    }

    /**
     * Every save receives the transaction's db, so all the writes join the same transaction.
     */
    override fun upsertAll(items: List<LocalMusicEntity>) {
        FlowManager
            .getDatabase(CloudDatabase::class.java)
            .executeTransaction { db ->
                for (item in items) {
                    item.save(db)
                }
            }
    }

    /**
     * This is the only public write here that is not an interface override; all deletes share one
     * transaction.
     */
    fun remove(items: List<LocalMusicEntity>) {
        FlowManager
            .getDatabase(CloudDatabase::class.java)
            .executeTransaction { db ->
                for (item in items) {
                    item.delete(db)
                }
            }
    }

    /**
     * Only the md5 column is loaded, and the list has one entry per row, so a repeated hash
     * appears more than once.
     */
    override fun getHashes(): List<String> {
        return SQLite
            .select(LocalMusicEntity_Table.musicMd5)
            .from(LocalMusicEntity::class.java)
            .queryList()
            .map {
                it.md5
            }
    }

    /**
     * Uses the same md5 and filename filter as existsByHashAndPath but returns the row itself, or
     * null.
     */
    override fun getByPathAndHash(hash: String, filename: String): LocalMusicEntity? {
        return SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicMd5.`is`(hash))
            .and(LocalMusicEntity_Table.musicFilename.`is`(filename))
            .querySingle()
    }

    /**
     * fromCallable delays building the query until subscription, so it runs on the subscriber's
     * thread, and each subscription gets a new list.
     */
    override fun getAllSortedByDate(): Single<DataList<LocalMusicEntity>> {
        return Single.fromCallable {
            val query = SQLite
                .select()
                .from(LocalMusicEntity::class.java)
                .orderBy(LocalMusicEntity_Table.musicDateTaken, false)
                .flowQueryList()
            DataList(query)
        }
    }


    /**
     * Ids with no row are simply absent, and without an orderBy the order comes from the database.
     */
    override fun getDataByIds(selectedIds: List<Long>): DataList<LocalMusicEntity> {
        return DataList(
            SQLite
            .select()
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicId.`in`(selectedIds))
            .flowQueryList()
        )
    }

    /**
     * Only the status column changes; the uploaded flag is left as it is.
     */
    override fun setQueued(ids: List<Long>) {
        SQLite
            .update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicStatus.`is`(1))
            .where(LocalMusicEntity_Table.musicId.`in`(ids))
            .execute()
    }

    /**
     * Runs the same query as getAllSortedByDate, but at once on the caller's thread; false in
     * orderBy gives descending order, so the latest date taken comes first.
     */
    override fun getAllSortedByDateFlow(): DataList<LocalMusicEntity> {
        return DataList(
            SQLite
                .select()
                .from(LocalMusicEntity::class.java)
                .orderBy(LocalMusicEntity_Table.musicDateTaken, false)
                .flowQueryList()
        )
    }

    /**
     * Returns all rows with no filter and no ordering.
     */
    override fun getAllData(): DataList<LocalMusicEntity> {
        return DataList(SQLite.select().from(LocalMusicEntity::class.java).flowQueryList())
    }

    /**
     * Matches size exactly 0, so rows with a negative size are not listed.
     */
    override fun getAllZeroSizeFiles(): List<String> {
        return SQLite
            .select(LocalMusicEntity_Table.musicPath)
            .from(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicSize.`is`(0))
            .queryList()
            .map {
                it.path
            }
    }

    override fun deleteByPaths(paths: List<String>) {
        SQLite.delete(LocalMusicEntity::class.java)
            .where(LocalMusicEntity_Table.musicPath.`in`(paths))
            .execute()
    }

    /**
     * executeUpdateDelete returns the number of rows changed, which is 0 when no row has this id,
     * and that count goes into the log.
     */
    override fun setItemUploaded(id: Long) {
        val affected = SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(true))
            .where(LocalMusicEntity_Table.musicId.eq(id))
            .executeUpdateDelete()
        Timber.d("Updating $id setting uploaded ($affected)")
    }

    override fun setItemsUploaded(ids: List<Long>) {
        // An empty list returns before any statement is issued.
        if (ids.isEmpty()) {
            return
        }

        val affected = SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(true))
            .where(LocalMusicEntity_Table.musicId.`in`(ids))
            .executeUpdateDelete()
        // For ids [4, 7, 9] where only rows 4 and 9 exist, this logs "Updating 2 of 3".
        Timber.d("Updating $affected of ${ids.size} setting uploaded")
    }

    /**
     * Does the reverse of markAsCachedByPath, setting uploaded to false on every row whose path is
     * listed.
     */
    override fun setNotUploadedByPath(path: List<String>) {
        SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(false))
            .where(LocalMusicEntity_Table.musicPath.`in`(path))
            .execute()
    }

    /**
     * Mirrors setItemUploaded but sets the flag to false.
     */
    override fun setItemNonUploaded(id: Long) {
        val affected = SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(false))
            .where(LocalMusicEntity_Table.musicId.eq(id))
            .executeUpdateDelete()
        Timber.d("Updating $id setting non uploaded ($affected)")
    }

    override fun setItemsNotUploaded(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }


        val affected = SQLite.update(LocalMusicEntity::class.java)
            .set(LocalMusicEntity_Table.musicUploaded.`is`(false))
            .where(LocalMusicEntity_Table.musicId.`in`(ids))
            .executeUpdateDelete()
        Timber.d("Updating $affected of ${ids.size} setting non uploaded")
    }

    /**
     * Despite the name, no rows are inserted here; it only clears uploaded on existing rows that
     * match each file's hash and name, all inside one transaction.
     */
    override fun insertFileInfos(list: List<IFileInfo>) {

        FlowManager
            .getDatabase(CloudDatabase::class.java)
            .executeTransaction { db ->
                for (item in list) {
                    // The stripped name feeds both the LIKE prefix and the final match, while the
                    // extension comes from the unstripped name.
                    val filename = CFilenameUtils.stripCopySuffix(item.filename)
                    val extension = FilenameUtils.getExtension(item.filename)
                    // The prefix query only narrows the candidates; the exact name check is done below
                    SQLite
                        .select()
                        .from(LocalMusicEntity::class.java)
                        .where(LocalMusicEntity_Table.musicFilename.like("$filename%"))
                        .and(LocalMusicEntity_Table.musicMd5.`is`(item.hash))
                        .queryList(db)
                        .filter {
                            // The pattern "song%" also matches "songbook.mp3", so this check drops
                            // rows that only share the prefix.
                            CFilenameUtils.matchesBaseAndExtension(it.filename, filename, extension)
                        }
                        .forEach {
                            // With the flag cleared, getNotUploadedItems returns this row again
                            // whenever its size is above 0.
                            it.uploaded = false
                            // Saving through the model adapter with db keeps the write inside the
                            // surrounding transaction.
                            FlowManager
                                .getModelAdapter(LocalMusicEntity::class.java)
                                .save(it, db)
                        }
                }
            }
    }
}
