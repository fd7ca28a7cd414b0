/*
 * Reads and writes RemoteMusicEntity rows in the DBFlow cache database, and counts
 * RestoreSelection rows for the restore totals. Most queries build one Where object and then call
 * and() or or() on it without using the result, because those calls add the condition to that same
 * object. Methods that return Single or Completable build and run their queries inside a Callable
 * or SingleOnSubscribe, so the work happens on subscription. getLatestAudio is the exception.
 * Batch writers open one transaction and pass its DatabaseWrapper to the per-row helpers
 * removeTemporary, setLocalInfo and updateStatus. When those helpers get a null wrapper, they run
 * on the default connection instead.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory
import io.reactivex.functions.Action
import timber.log.Timber

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.list.FlowQueryList

import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

import java.util.ArrayList
import java.util.concurrent.Callable

import javax.inject.Inject

import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.LocalInfo
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity_Table
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.cache.model.RestoreSelection_Table
import net.landevan.libpersonal.cache.repository.data.local.getFiles
import net.landevan.libpersonal.data.domain.available.AvailableMusic
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.lite_model.AudioMediaModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.Temporary
import net.landevan.libpersonal.utils.CFilenameUtils
import net.landevan.libpersonal.utils.Utils

import org.apache.commons.io.FilenameUtils

/**
 * Has no fields, so every call builds its queries from scratch, and instances share no state
 * beyond the database itself.
 */
class LocalMusicCacheDataSourceImpl @Inject constructor() : LocalMusicCacheDataSource {

    /**
     * An empty property array produces SELECT *, so every column of every row is loaded eagerly
     * into one list.
     */
    override fun getAll(): List<RemoteMusicEntity> = SQLite.select(*emptyArray<IProperty<*>>())
        .from(RemoteMusicEntity::class.java)
        .queryList()

    /**
     * Uses the same id condition as countByIds, but returns a cursor-backed FlowQueryList inside a
     * DataList, so rows are read only as they are accessed.
     */
    override fun getDataByIds(selectedIds: List<Long>): DataList<RemoteMusicEntity> = DataList(
        SQLite.select(*emptyArray<IProperty<*>>())
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.idColumn.`in`(selectedIds))
            .flowQueryList()
    )

    override fun countByIds(selectedIds: List<Long>): Int = SQLite.selectCountOf()
        .from(RemoteMusicEntity::class.java)
        .where(RemoteMusicEntity_Table.idColumn.`in`(selectedIds))
        .count()
        .toInt()

    override fun findById(id: Long): RemoteMusicEntity? = SQLite.select(*emptyArray<IProperty<*>>())
        .from(RemoteMusicEntity::class.java)
        .where(RemoteMusicEntity_Table.idColumn.`is`(id))
        .querySingle()

    /**
     * Ids are queried in chunks of batchSize, which must be positive. For example, 250 ids with a
     * batchSize of 100 give queries of 100, 100 and 50 ids. A chunk that matches nothing is
     * dropped instead of being emitted as an empty list.
     */
    override fun findByIds(selectedIds: List<Long>, uploaded: Boolean, batchSize: Int): Observable<List<RemoteMusicEntity>> = Observable.fromIterable(selectedIds)
        .buffer(batchSize)
        .map { selectByIdsAndUploadState(it, uploaded) }
        .filter { it.isNotEmpty() }

    /**
     * Matches rows by their file column and copies each row's filename, md5 and file into a
     * FileInfo, in that order.
     */
    override fun getFileInfos(deleted: List<String>): List<FileInfo> = SQLite.select(*emptyArray<IProperty<*>>())
        .from(RemoteMusicEntity::class.java)
        .where(RemoteMusicEntity_Table.fileColumn.`in`(deleted))
        .queryList()
        .map { FileInfo.create(it.filename, it.md5, it.file) }

    override fun saveFileInfos(list: List<IFileInfo>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { dbW ->
            list.forEach { record ->
                SQLite.delete()
                    .from(RemoteMusicEntity::class.java)
                    .where(RemoteMusicEntity_Table.fileColumn.`is`(record.file))
                    .execute(dbW)
            }
        })
    }

    override fun getLatest(): Single<List<IMediaModel>> = Single.fromCallable(
        Callable {
            // orderBy(..., false) sorts descending, so the newest date comes first. limit(50) then
            // caps the result at 50 rows, which are mapped to AudioMediaModel.
            val statement = Select()
                .from(RemoteMusicEntity::class.java)
                .orderBy(RemoteMusicEntity_Table.dateColumn, false)
            statement.limit(50)
            statement.queryCustomList(AudioMediaModel::class.java).toList()
        }
    )

    override fun upsertAll(items: List<RemoteMusicEntity>) {
        // The temporary rows are deleted before the save transaction. If this ran afterwards, a
        // saved row with the same hash and filename, a non-zero status and a null adata would be
        // deleted as well.
        removeTemporaryByFileInfo(items.getFiles())

        FlowManager.getDatabaseForTable(RemoteMusicEntity::class.java).executeTransaction(ITransaction { wrapper ->
            items.forEach {
                FlowManager.getModelAdapter(RemoteMusicEntity::class.java).save((it), wrapper)
            }
        })
    }

    /**
     * This query runs at the moment the method is called, not on subscription, and Single.just
     * only wraps the finished list in Lce.ofData.
     */
    override fun getLatestAudio(): Single<Lce<List<RemoteMusicEntity>>> = Select()
        .from(RemoteMusicEntity::class.java)
        .orderBy(RemoteMusicEntity_Table.dateColumn, false).limit(50)
        .queryList()
        .run { Single.just(Lce.ofData(this)) }

    override fun applyRenames(renamed: List<RenameFile>): Completable = Completable.fromAction(Action {
        // Renames are applied in list order inside one transaction, so they can chain. For
        // example, A→B followed by B→C ends with the former A row at C. The filename column
        // becomes the last path segment of the new path, so "/a/b/song.mp3" becomes "song.mp3".
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { wrapper ->
            renamed.forEach { file ->
                SQLite.update(RemoteMusicEntity::class.java)
                    .set(
                        RemoteMusicEntity_Table.fileColumn.`is`(file.to),
                        RemoteMusicEntity_Table.filenameColumn.`is`(FilenameUtils.getName(file.to))
                    )
                    .where(RemoteMusicEntity_Table.fileColumn.`is`(file.from))
                    .execute(wrapper)
            }
        })
    })

    /**
     * Same lazy cursor-backed list as getDataByIds, but with no condition, so it covers the whole
     * table.
     */
    override fun getAllData(): DataList<RemoteMusicEntity> {
        return DataList(
            SQLite.select(*emptyArray<IProperty<*>>())
                .from(RemoteMusicEntity::class.java)
                .flowQueryList()
        )
    }

    override fun replacePath(path: String, hash: String) {
        val statement = SQLite.select()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.pathColumn.`in`(path, *emptyArray<String>()))
        statement.and(RemoteMusicEntity_Table.md5Column.`is`(hash))
        statement.execute()
    }

    override fun getAllFileInfo(): List<FileInfo> = SQLite.select(*emptyArray<IProperty<*>>())
        .from(RemoteMusicEntity::class.java)
        .queryCustomList(FileInfo::class.java)

    /**
     * Status 3 is the value that setInFlight writes through updateStatus. Only the path column is
     * selected, so each mapped entity carries nothing but its path.
     */
    override fun getInProcessingPaths(): List<String> = SQLite.select(RemoteMusicEntity_Table.pathColumn)
        .from(RemoteMusicEntity::class.java)
        .where(RemoteMusicEntity_Table.statusColumn.`is`(3))
        .queryList()
        .map { it.path }

    override fun getNonUploadedTemporaryPaths(): Single<List<String>> = Single.fromCallable(
        Callable {
            val statement = (SQLite.select(RemoteMusicEntity_Table.pathColumn)
                .from(RemoteMusicEntity::class.java)
                .where(RemoteMusicEntity_Table.statusColumn.eq(2)))
            // The second condition is joined with OR, giving status = 2 OR status = 1. Blank paths
            // are then removed in memory.
            statement.or(RemoteMusicEntity_Table.statusColumn.eq(1))
            statement.queryList().map { it.path }.filter { it.isNotBlank() }.toMutableList()
        }
    )

    override fun getOnlineContent(deviceUUID: String): Single<OnlineContentModel<RemoteMusicEntity>> = Single.create(SingleOnSubscribe<OnlineContentModel<RemoteMusicEntity>>{
        val query = SQLite.select(*emptyArray<IProperty<*>>()).from(RemoteMusicEntity::class.java)
        // A blank deviceUUID applies no device filter. Otherwise the file column must contain the
        // UUID anywhere, because of the % on both sides of the LIKE pattern.
        val statement = if (deviceUUID.isNotBlank())
            query.where(RemoteMusicEntity_Table.fileColumn.like("%$deviceUUID%"))
        else query.where(*emptyArray<SQLOperator>())

        // The status-0 condition is ANDed onto whichever Where was chosen above, so it applies
        // with or without a device filter.
        statement.and(RemoteMusicEntity_Table.statusColumn.`is`(0))
        statement.orderBy(RemoteMusicEntity_Table.dateColumn, false)
        val list = statement.flowQueryList()
        val ids = ArrayList<Long>(10)
        // Walking the lazy list loads every row to collect its id, so the ids follow the same
        // descending date order as the list they are paired with.
        for (item in list) ids.add(item.id)
        it.onSuccess(OnlineContentModel(ids, list))
    })

    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the inflight queue at the moment.", filenames.size)
        SQLite.delete()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.statusColumn.`is`(3))
            .and(RemoteMusicEntity_Table.filenameColumn.`notIn`(filenames))
            .execute()
    }

    override fun addTemporaries(temporaries: List<Temporary>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { wrapper ->
            temporaries.forEach { removeTemporary(it.hash, it.filename, wrapper) }
        })
    }

    override fun isEmpty(): Boolean = SQLite.selectCountOf()
        .from(RemoteMusicEntity::class.java)
        .count() == 0L

    override fun removeTemporaryPaths(files: List<String>) {
        SQLite.delete()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.fileColumn.`in`(files))
            .execute()
    }

    override fun removeByPaths(keys: List<String>) {
        // Each key must be a file path followed directly by its md5, with no separator, because
        // the match is on the concatenation of those two columns. For example, "/m/a.mp3" with md5
        // "abc" gives the key "/m/a.mp3abc".
        val removedCount = SQLite.delete()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.fileColumn.concatenate(RemoteMusicEntity_Table.md5Column as IProperty<*>).`in`(keys))
            .count()

        Timber.d("Out of %d matching music tracks removed %d", keys.size, removedCount)
    }

    override fun clearInProcessing(paths: List<String>) {
        // Rows whose path is in the list get an empty path and a mediaId of 0. After that,
        // getLocalPaths no longer returns them, since it skips null and empty paths.
        SQLite.update(RemoteMusicEntity::class.java)
            .set(
                RemoteMusicEntity_Table.pathColumn.`is`(""),
                RemoteMusicEntity_Table.mediaIdColumn.`is`(0)
            ).where(
                RemoteMusicEntity_Table.pathColumn.`in`(paths)
            ).execute()
    }

    /**
     * Applies the same file and filename update as a single applyRenames step, outside any
     * transaction. The Callable's result is ignored by the Completable.
     */
    override fun move(source: String, destination: String): Completable = Completable.fromCallable(Callable {
        SQLite.update(RemoteMusicEntity::class.java)
            .set(
                RemoteMusicEntity_Table.fileColumn.`is`(destination),
                RemoteMusicEntity_Table.filenameColumn.`is`(FilenameUtils.getName(destination))
            )
            .where(RemoteMusicEntity_Table.fileColumn.`is`(source))
            .execute()
    })

    override fun getLocalPaths(): List<String> {
        // Excludes both NULL and empty-string paths, which covers rows reset by clearInProcessing.
        return SQLite.select(RemoteMusicEntity_Table.pathColumn).from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.pathColumn.isNotNull())
            .and(RemoteMusicEntity_Table.pathColumn.isNot(""))
            .queryList()
            .map { it.path }
    }

    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> = Single.fromCallable(
        Callable {
            val query = Select().from(RemoteMusicEntity::class.java)
            val statement = if (includeTemporary) {
                query.where(*emptyArray<SQLOperator>())
            } else {
                query.where(RemoteMusicEntity_Table.statusColumn.`is`(0))
            }
            // Sorting lastModified descending and taking only the first row with querySingle
            // yields the largest lastModified. When no row matches, the result is 0.
            statement.orderBy(RemoteMusicEntity_Table.lastModifiedColumn, false)

            statement.querySingle()?.lastModified ?: 0L
        }
    )

    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemoteMusicEntity>> = Single.fromCallable(
        Callable {
            queryFiltered(Select().from(RemoteMusicEntity::class.java), filteringOptions)
        }
    )

    override fun getMediaByPaths(strings: List<String>): List<RemoteMusicEntity> {
        return SQLite.select(*emptyArray<IProperty<*>>())
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.fileColumn.`in`(strings))
            .queryList()
    }

    fun removeTemporaryByFileInfo(list: List<FileInfo>) {
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { wrapper ->
            list.fold(0L) { acc, fileInfo ->
                val filename = fileInfo.filename
                val hash = fileInfo.hash

                val statement = SQLite.delete()
                    .from(RemoteMusicEntity::class.java)
                    .where(RemoteMusicEntity_Table.md5Column.`is`(hash))
                statement.and(RemoteMusicEntity_Table.filenameColumn.`is`(filename))
                statement.and(RemoteMusicEntity_Table.statusColumn.notEq(0))
                statement.and(RemoteMusicEntity_Table.adataColumn.isNull())

                acc + statement.count(wrapper)
            }.also { Timber.d("Removed $it temporary entries from music") }
        })
    }

    override fun setInFlight(inFlight: List<InFlightItem>) {
        // Each item is set to status 3 with its mediaId, matched by hash and path, all in one
        // transaction.
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { wrapper ->
            inFlight.forEach { updateStatus(it.hash, 3, it.mediaId, it.path, wrapper) }
        })
    }

    override fun setLocalInfo(updateInfo: List<LocalInfo>) {
        Timber.d("updating ${updateInfo.size} entries")
        // Runs the per-item setLocalInfo overload inside one transaction, so each follow-up
        // removeTemporary call uses the same wrapper.
        FlowManager.getDatabase(CacheDatabase::class.java).executeTransaction(ITransaction { wrapper ->
            updateInfo.forEach { setLocalInfo(it.hash, it.path, it.mediaId, wrapper) }
        })
    }

    fun removeTemporary(hash: String, filename: String, wrapper: DatabaseWrapper?) {
        // A blank hash returns before any query is built, so nothing is deleted and no count is
        // logged.
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with empty or null hash")
            return
        }

        // A row is removed only if all four conditions hold: the hash matches, the status is not
        // 0, the filename matches and adata is NULL. Rows with status 0 or with any adata are left
        // alone.
        val query = SQLite.delete()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.md5Column.eq(hash))
        query.and(RemoteMusicEntity_Table.statusColumn.notEq(0))
        query.and(RemoteMusicEntity_Table.filenameColumn.`is`(filename))
        query.and(RemoteMusicEntity_Table.adataColumn.isNull())

        // A non-null wrapper keeps the delete inside the caller's transaction. A null wrapper runs
        // it on its own.
        val removedCount = if (wrapper == null) {
            query.count()
        } else {
            query.count(wrapper)
        }

        Timber.d("Removed %d temporary entries.", removedCount)
    }

    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        val baseName = CFilenameUtils.stripCopySuffix(filename)
        val extension = FilenameUtils.getExtension(filename)
        val query = SQLite.select(*emptyArray<IProperty<*>>())
            .from(RemoteMusicEntity::class.java)
            .where((RemoteMusicEntity_Table.md5Column.eq(hash)))
        query.and(RemoteMusicEntity_Table.statusColumn.eq(0))
        // The LIKE prefix only narrows the candidates in SQL, so it can include names that merely
        // start with baseName. The loop below checks each candidate exactly against both the base
        // name and the extension.
        query.and(RemoteMusicEntity_Table.filenameColumn.like("$baseName%"))

        val matchingEntities = query.queryList()
        if (matchingEntities.isEmpty()) {
            return false
        }

        return matchingEntities.any {
            CFilenameUtils.matchesBaseAndExtension(
                it.filename ?: throw RuntimeException("filename was null"),
                baseName,
                extension
            )
        }
    }

    override fun setLocalInfo(md5: String, path: String, mediaId: Long, wrapper: DatabaseWrapper?) {
        val filename = Utils.getFileName(path)

        // Sets mediaId and path on every row that has this md5 and the filename taken from path,
        // provided adata is NOT NULL.
        val query = SQLite.update(RemoteMusicEntity::class.java)
            .set(RemoteMusicEntity_Table.mediaIdColumn.eq(mediaId), RemoteMusicEntity_Table.pathColumn.eq(path))
            .where(RemoteMusicEntity_Table.md5Column.eq(md5))
        query.and(RemoteMusicEntity_Table.filenameColumn.`is`(filename))
        query.and(RemoteMusicEntity_Table.adataColumn.isNotNull())

        val affected = if (wrapper == null) {
            query.count()
        } else {
            query.count(wrapper)
        }

        // The cleanup runs only if the update changed at least one row. It cannot delete the rows
        // just updated, because it requires adata IS NULL and those rows have adata NOT NULL.
        if (affected > 0L) removeTemporary(md5, filename, wrapper)
    }

    override fun isCached(md5: String): Boolean = SQLite.selectCountOf()
        .from(RemoteMusicEntity::class.java)
        .where(RemoteMusicEntity_Table.md5Column.`is`(md5))
        .count() > 0L

    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, wrapper: DatabaseWrapper?) {
        // A blank md5sum returns before any update is built.
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item, mediaId can't be 0")
            return
        }

        val update = SQLite.update(RemoteMusicEntity::class.java)
        val now = org.threeten.bp.Instant.now().toEpochMilli()
        // Status 2 gets a lastModified 5 ms later than the current time. Every other status gets
        // the current time.
        val epochNow = if (status == 2) now + 5 else now
        val setLastModified = RemoteMusicEntity_Table.lastModifiedColumn.eq(epochNow)

        // A mediaId of 0 or below leaves the stored mediaId untouched, and only status and
        // lastModified are written.
        val set = if (mediaId <= 0L) {
            update.set(RemoteMusicEntity_Table.statusColumn.eq(status), setLastModified)
        } else {
            update.set(
                RemoteMusicEntity_Table.statusColumn.eq(status),
                RemoteMusicEntity_Table.mediaIdColumn.eq(mediaId),
                setLastModified
            )
        }

        val query = set.where(RemoteMusicEntity_Table.md5Column.eq(md5sum))
        // Both the md5 and the path must match, so a row whose path differs from the argument is
        // not updated.
        query.and(RemoteMusicEntity_Table.pathColumn.`is`(path))

        val updatedCount = if (wrapper == null) {
            query.count()
        } else {
            query.count(wrapper)
        }

        Timber.d("%d Musics updated", updatedCount)
    }

    override fun clear() {
        val statement = SQLite.delete()
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.statusColumn.eq(1))
        // The OR joins the two conditions, so this deletes rows with status 1 or 2. The number
        // from count() is used only for the log line.
        statement.or(RemoteMusicEntity_Table.statusColumn.eq(2))

        Timber.d("%d entries deleted", statement.count())
    }

    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> = Single.create(
        SingleOnSubscribe<SparseLongArray> {
            val sortingOrder = filteringOptions.sorting
            // Picks the column to select next to date, following the same even/odd pairs that
            // queryFiltered uses for sorting. Any value outside 0–9 fails here, before any query
            // runs.
            val dateProvider = when (sortingOrder) {
                0, 1 -> RemoteMusicEntity_Table.dateColumn
                2, 3 -> RemoteMusicEntity_Table.dateUploadedColumn
                4, 5 -> RemoteMusicEntity_Table.lastModifiedColumn
                6, 7 -> RemoteMusicEntity_Table.filenameColumn
                8, 9 -> RemoteMusicEntity_Table.fileSizeColumn
                else -> failWithMessage("$sortingOrder is not a valid sorting option")
            }

            // Only the sort column and the date column are selected, and queryFiltered applies the
            // filters and ordering to this partial select.
            val query = Select(dateProvider, RemoteMusicEntity_Table.dateColumn).from(RemoteMusicEntity::class.java)
            val dataList = queryFiltered(query, filteringOptions)

            val index = SparseLongArray(dataList.size)
            dataList
                .map {
                    when (sortingOrder) {
                        0, 1 -> it.date
                        2, 3 -> it.dateUploaded
                        4, 5 -> it.lastModified
                        else -> it.date
                    }
                }
                .forEachIndexed { i, value -> index.put(i, value) }
            // The list is closed only after every value has been copied into the index, so the
            // emitted index does not depend on it.
            dataList.close()
            it.onSuccess(index)
        })

    override fun getAvailableMusic(allDevices: Boolean, deviceId: String): Single<AvailableMusic> = Single.fromCallable(
        Callable {
            // One device condition is shared by the count query and the size query, so both filter
            // on the same file pattern.
            val condition = (RemoteMusicEntity_Table.fileColumn.like("%$deviceId%"))

            val foundCount = SQLite.selectCountOf().from(RemoteMusicEntity::class.java)
            val foundSize = Select(Method.sum(RemoteMusicEntity_Table.fileSizeColumn)).from(RemoteMusicEntity::class.java)

            // Passing allDevices drops the device pattern. The fileSize > 0 and status 0
            // conditions below are added to whichever Where was chosen.
            val selectedByDeviceCount = if (allDevices) foundCount.where(*emptyArray<SQLOperator>()) else foundCount.where(condition)
            val selectedByDeviceSize = if (allDevices) foundSize.where(*emptyArray<SQLOperator>()) else foundSize.where(condition)

            selectedByDeviceCount.and(RemoteMusicEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0)))
            selectedByDeviceCount.and(RemoteMusicEntity_Table.statusColumn.`is`(0))
            selectedByDeviceSize.and(RemoteMusicEntity_Table.fileSizeColumn.greaterThan(PropertyFactory.from(0)))
            selectedByDeviceSize.and(RemoteMusicEntity_Table.statusColumn.`is`(0))

            // Restored totals come from RestoreSelection rows where Observable relates to 3; the size sums
            // t over entities whose id is selected by the subquery.
            val restoredCount = SQLite.selectCountOf().from(RestoreSelection::class.java)
                .where(RestoreSelection_Table.typeColumn.`is`(PropertyFactory.from(3)))
            val restoredSize = SQLite.select(Method.sum(RemoteMusicEntity_Table.fileSizeColumn))
                .from(RemoteMusicEntity::class.java)
                .where(
                    (RemoteMusicEntity_Table.idColumn.`in`(
                        SQLite.select(RestoreSelection_Table.entryIdColumn)
                            .from(RestoreSelection::class.java)
                            .where(RestoreSelection_Table.typeColumn.eq(PropertyFactory.from(3)))
                    ))
                )

            // Each total is passed as a lambda, so its query runs when that lambda is invoked, not
            // when this Callable runs.
            AvailableMusic.create(
                { selectedByDeviceCount.count() },
                { selectedByDeviceSize.count() },
                { restoredCount.count() },
                { restoredSize.count() })
        })

    /**
     * Builds the shared query for getFilteredList and getFilteredIndex. It combines an optional
     * device filter, an optional filename keyword, one of ten sort orders and optional date
     * bounds, and returns the result as a lazy DataList.
     */
    private fun queryFiltered(
        from: From<RemoteMusicEntity>,
        options: FilteringOptions
    ): DataList<RemoteMusicEntity> {
        val device = options.device
        val model = options.dateFilterModel
        val sorting = options.sorting
        val keywords = options.keyword

        // A blank device leaves no device condition. The keyword and date conditions below are
        // then ANDed onto the empty Where.
        val query = if (device.isNotBlank())
            from.where(RemoteMusicEntity_Table.fileColumn.like("%$device%"))
        else
            from.where(*emptyArray<SQLOperator>())

        if (keywords.isNotBlank()) {
            query.and((RemoteMusicEntity_Table.filenameColumn.like("%$keywords%")))
        }

        // Each column has two codes: the even code sorts ascending and the odd code sorts
        // descending. Any other value throws.
        when (sorting) {
            0 -> query.orderBy(RemoteMusicEntity_Table.dateColumn, true)
            1 -> query.orderBy(RemoteMusicEntity_Table.dateColumn, false)
            2 -> query.orderBy(RemoteMusicEntity_Table.dateUploadedColumn, true)
            3 -> query.orderBy(RemoteMusicEntity_Table.dateUploadedColumn, false)
            4 -> query.orderBy(RemoteMusicEntity_Table.lastModifiedColumn, true)
            5 -> query.orderBy(RemoteMusicEntity_Table.lastModifiedColumn, false)
            6 -> query.orderBy(RemoteMusicEntity_Table.filenameColumn, true)
            7 -> query.orderBy(RemoteMusicEntity_Table.filenameColumn, false)
            8 -> query.orderBy(RemoteMusicEntity_Table.fileSizeColumn, true)
            9 -> query.orderBy(RemoteMusicEntity_Table.fileSizeColumn, false)
            else -> throw IllegalArgumentException("$sorting is not a valid sorting option")
        }

        // Date filter type 2 bounds the upload date. Every other type bounds the date column.
        val dateProvider = if (model.type == 2)
            RemoteMusicEntity_Table.dateUploadedColumn
        else
            RemoteMusicEntity_Table.dateColumn

        // Both bounds are exclusive, and a bound of 0 or below is skipped. For example, from=100
        // and to=0 keeps only rows with a date above 100 and no upper limit.
        if (model.from > 0) query.and(dateProvider.greaterThan(model.from))
        if (model.to > 0) query.and(dateProvider.lessThan(model.to))

        Timber.d("filtering by condition => %s", query.query)

        prepareLooper()

        // The FlowQueryList caches models it has loaded and runs its modifications in
        // transactions. It reads rows through the query built above.
        val builder = FlowQueryList.Builder(RemoteMusicEntity::class.java)
        builder.cacheModels(true)
        builder.transact(true)
        builder.modelQueriable(query)
        val data = builder.build()

        return DataList(data)
    }

    private fun selectByIdsAndUploadState(list: List<Long>, uploaded: Boolean): List<RemoteMusicEntity> {
        // uploaded=true selects rows whose status is not 0. uploaded=false selects only rows with
        // status 0.
        val uploadStateCondition = if (uploaded) {
            RemoteMusicEntity_Table.statusColumn.isNot(0)
        } else {
            RemoteMusicEntity_Table.statusColumn.`is`(0)
        }

        val query = SQLite.select(*emptyArray<IProperty<*>>())
            .from(RemoteMusicEntity::class.java)
            .where(RemoteMusicEntity_Table.idColumn.`in`(list))
        query.and(uploadStateCondition)

        return query.queryList()
    }

}
