package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager

import d.i.a.a.f.b_2
import d.i.a.a.i.f.s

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
 * Local store for photo entities, read and written through DBFlow query builders; most writes run
 * straight against the database, outside a transaction.
 */
class LocalPhotoDataSourceImpl @Inject constructor() : BaseLocalDataSource(),
    LocalPhotoDataSource {
    override fun add(item: LocalPhotoEntity) {
        FlowManager.d(LocalPhotoEntity::class.java)
            .d(item, FlowManager.l(LocalPhotoEntity::class.java))
    }

    /**
     * A single-item list is saved twice: once on its own, then again in the loop below.
     */
    override fun addItems(items: List<LocalPhotoEntity>) {
        if (items.size == 1) {
            val item = items.first()
            FlowManager.d(LocalPhotoEntity::class.java)
                .d(item, FlowManager.l(LocalPhotoEntity::class.java))
        }
        // The loop saves every item inside one transaction, so a failure part-way leaves none of
        // the batch written.
        FlowManager.b(LocalPhotoEntity::class.java).b { db ->
            for (e in items) {
                FlowManager.d(LocalPhotoEntity::class.java).d(e, db)
            }
        }
    }

    /**
     * Zero-size rows are filtered out here, unlike getAllData, which returns every row.
     */
    override fun getAll(): List<LocalPhotoEntity> {
        val x = s.a().a(LocalPhotoEntity::class.java).a(LocalPhotoEntity_Table.size.b(0L)).o()
        return x
    }

    override fun getAllData(): DataList<LocalPhotoEntity> {
        return DataList(s.a().a(LocalPhotoEntity::class.java).k())
    }

    /**
     * Only mediaId, md5 and path are selected; the other fields of each entity stay unset.
     */
    override fun getAllLocalInfo(): List<LocalInfo> {
        val items = b_2.a(
            s.a(LocalPhotoEntity_Table.mediaId, LocalPhotoEntity_Table.md5, LocalPhotoEntity_Table.path),
            LocalPhotoEntity::class
        )
            .o()
        return items.map { LocalInfo(it.mediaId, it.md5, it.path) }
    }

    /**
     * The query runs only when the returned source is subscribed to, newest date_taken first.
     */
    override fun getAllSortedByDate(): Single<DataList<LocalPhotoEntity>> {
        return Single.c {
            val values = s.a().a(LocalPhotoEntity::class.java)
                .a(LocalPhotoEntity_Table.date_taken, false)
                .k()
            return@c DataList(values)
        }
    }

    override fun getAllSortedByDateFlow(): DataList<LocalPhotoEntity> {
        return DataList(s.a().a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.date_taken, false)
            .k())
    }

    /**
     * Lists the paths of rows whose recorded size is exactly zero.
     */
    override fun getAllZeroSizeFiles(): List<String> {
        val items = b_2.a(
            b_2.a(s.a(LocalPhotoEntity_Table.path), LocalPhotoEntity::class),
            LocalPhotoEntity_Table.size.d(0L)
        )
            .o()
        return items.map { it.path }
    }

    override fun getHashes(): List<String> {
        val hashes = s.a(LocalPhotoEntity_Table.md5)
            .a(LocalPhotoEntity::class.java)
            .o()
        return hashes.map { it.md5 }
    }

    /**
     * A row must be both not uploaded and of nonzero size to count as pending.
     */
    override fun getNotUploadedItems(): List<LocalPhotoEntity> {
        return s.a()
            .a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.a(false))
            .a(LocalPhotoEntity_Table.size.b(0L))
            .o()
    }

    override fun getUploaded(): List<LocalPhotoEntity> {
        val items = s.a()
            .a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.a(true))
            .o()
        return items
    }

    override fun isEmpty(): Boolean {
        // Counts rows, so an empty table gives 0 and true.
        return s.b().a(LocalPhotoEntity::class.java).i() == 0L
    }

    override fun remove(items: List<LocalPhotoEntity>) {
        // All deletes share one transaction on CloudDatabase; an empty list deletes nothing.
        FlowManager.a(CloudDatabase::class.java).b { db ->
            for (item in items) {
                FlowManager.d(LocalPhotoEntity::class.java).b(item, db)
            }
        }
    }

    /**
     * Clears the uploaded flag on local rows that match each file's hash and name; returns early
     * on an empty list.
     */
    override fun markNotUploadedByFileInfo(list: List<IFileInfo>) {
        Timber.d("marking not uploaded ${list.size} entries")
        if (list.isEmpty()) return
        var markedNotUploaded = 0
        FlowManager.a(CloudDatabase::class.java).b { db ->
            list.forEach { info ->
                // Candidates share the file's hash and start with its base name; the exact match is checked below
                val strippedFilename = CFilenameUtils.stripCopySuffix(info.filename)
                val ext = FilenameUtils.getExtension(info.filename)
                // For "IMG_1 (1).jpg" stripped to "IMG_1", the prefix "IMG_1%" also catches
                // "IMG_12.jpg", which the filter then drops.
                val existing = s.a()
                    .a(LocalPhotoEntity::class.java)
                    .a(LocalPhotoEntity_Table.filename.b("$strippedFilename%"))
                    .a(LocalPhotoEntity_Table.md5.d(info.hash))
                    .h(db)
                    .filter { fname ->
                        CFilenameUtils.matchesBaseAndExtension(fname.filename, strippedFilename, ext)
                    }
                // Each match is saved inside the same transaction as the lookups, so all rows for
                // the list change together.
                existing.forEach { e ->
                    e.uploaded = false
                    FlowManager.d(LocalPhotoEntity::class.java).d(e, db)
                    markedNotUploaded++
                }
            }
        }
        // The count can exceed the list size when one file matches several rows.
        Timber.d("out of ${list.size} info, $markedNotUploaded entries were marked not uploaded")
    }

    /**
     * Deletes every row whose path is in the list; unknown paths have no effect.
     */
    override fun deleteByPaths(paths: List<String>) {
        s.a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.path.a(paths))
            .h()
    }

    override fun markAsCachedByPath(paths: List<String>) {
        s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(true))
            .a(LocalPhotoEntity_Table.path.a(paths))
            .h()
    }


    /**
     * The logged row count is zero when no row has this id.
     */
    override fun setItemNonUploaded(id: Long) {
        val changedRows = s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(false))
            .a(LocalPhotoEntity_Table.id.a(id))
            .j()

        Timber.d("Updating $id to not uploaded ($changedRows)")
    }

    override fun setItemUploaded(id: Long) {
        val changedRows = s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(true))
            .a(LocalPhotoEntity_Table.id.a(id))
            .j()

        Timber.d("Updating $id setting uploaded ($changedRows)")
    }

    override fun setItemsNotUploaded(ids: List<Long>) {
        // Returns early, so an empty list issues no update and logs nothing.
        if (ids.isEmpty()) return
        val totalChanges = s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(false))
            .a(LocalPhotoEntity_Table.id.a(ids))
            .j()

        Timber.d("Updated $totalChanges of ${ids.size} ids to not uploaded")
    }

    override fun setItemsUploaded(ids: List<Long>) {
        // Same early return as setItemsNotUploaded for an empty list.
        if (ids.isEmpty()) return
        val totalChanges = s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(true))
            .a(LocalPhotoEntity_Table.id.a(ids))
            .j()

        Timber.d("Updated $totalChanges of ${ids.size} ids to uploaded")
    }

    override fun setNotUploadedByPath(path: List<String>) {
        s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.uploaded.d(false))
            .a(LocalPhotoEntity_Table.path.a(path))
            .h()
    }

    /**
     * Sets the queued column to 1 for each listed id.
     */
    override fun setQueued(ids: List<Long>) {
        s.b(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.queued.d(1))
            .a(LocalPhotoEntity_Table.id.a(ids))
            .h()
    }

    override fun getDataByIds(selectedIds: List<Long>): DataList<LocalPhotoEntity> {
        return DataList(s.a().a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.id.a(selectedIds))
            .k())
    }

    override fun getByPathAndHash(hash: String, filename: String): LocalPhotoEntity? {
        return s.a().a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.md5.d(hash))
            .a(LocalPhotoEntity_Table.filename.d(filename))
            .p()
    }

    /**
     * Despite its name, this matches on the md5 hash, not the path, and returns the first hit or
     * null.
     */
    override fun findByPath(hash: String): LocalPhotoEntity? {
        return s.a()
            .a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.md5.a(hash))
            .p()
    }

    /**
     * Writes a fresh entity marked uploaded, with the current time as dateAdded and the file name
     * taken from the path.
     */
    override fun updateLocalInfo(path: String, size: Long, md5: String) {
        val lp = LocalPhotoEntity()
        lp.path = path
        lp.size = size
        lp.dateAdded = Instant.d().a()
        lp.md5 = md5
        lp.filename = FilenameUtils.getName(path)
        lp.uploaded = true
        lp.status = 0xf
        FlowManager.d(LocalPhotoEntity::class.java)
            .d(lp, FlowManager.l(LocalPhotoEntity::class.java))
    }

    /**
     * Takes the row with the highest id; no uploaded filter is applied.
     */
    override fun getFirstNotUploaded(): LocalPhotoEntity? {
        return b_2.a(s.a(), LocalPhotoEntity::class)
            .a(LocalPhotoEntity_Table.id, false)
            .a(1).p()
    }

    /**
     * Counts rows instead of loading them; true when at least one row has both this hash and this
     * file name.
     */
    override fun existsByHashAndPath(hash: String, filename: String): Boolean {
        return s.b()
            .a(LocalPhotoEntity::class.java)
            .a(LocalPhotoEntity_Table.md5.d(hash))
            .a(LocalPhotoEntity_Table.filename.d(filename))
            .i() > 0
    }

}
