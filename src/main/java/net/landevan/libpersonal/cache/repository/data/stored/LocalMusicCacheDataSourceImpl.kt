package net.landevan.libpersonal.cache.repository.data.stored

import timber.log.Timber

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.list.FlowQueryList

import d.i.a.a.i.f.h_2
import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.r
import d.i.a.a.i.f.s
import d.i.a.a.i.f.t
import d.i.a.a.i.f.z.a_2
import d.i.a.a.j.m.i_2
import d.i.a.a.j.m.m.d_2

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
 * Local cache of music entities, built on single-letter query helpers whose semantics are only
 * visible here by how they are chained.
 */
class LocalMusicCacheDataSourceImpl @Inject constructor() : LocalMusicCacheDataSource {

    override fun getAll(): List<RemoteMusicEntity> = s.a(*emptyArray<a_2<*>>())
        .a(RemoteMusicEntity::class.java)
        .o()

    override fun getDataByIds(selectedIds: List<Long>): DataList<RemoteMusicEntity> = DataList(
        s.a(*emptyArray<a_2<*>>())
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.l.a(selectedIds))
            .k()
    )

    override fun countByIds(selectedIds: List<Long>): Int = s.b()
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.l.a(selectedIds))
        .i()
        .toInt()

    override fun findById(id: Long): RemoteMusicEntity? = s.a(*emptyArray<a_2<*>>())
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.l.d(id))
        .p()

    /**
     * Ids are split into chunks of batchSize before querying, so each query's id list stays
     * bounded; chunks with no matching rows are dropped and never emitted.
     */
    override fun getMatchingItemsBatch(selectedIds: List<Long>, uploaded: Boolean, batchSize: Int): Observable<List<RemoteMusicEntity>> = Observable.fromIterable(selectedIds)
        .buffer(batchSize)
        .map { selectByIdsAndUploadState(it, uploaded) }
        .filter { it.isNotEmpty() }

    override fun getFileInfos(deleted: List<String>): List<FileInfo> = s.a(*emptyArray<a_2<*>>())
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.w.a(deleted))
        .o()
        .map { FileInfo.create(it.filename, it.md5, it.file) }

    override fun removeFileInfo(list: List<IFileInfo>) {
        FlowManager.a(CacheDatabase::class.java).b(d_2 { dbW ->
            list.forEach { record ->
                s.a()
                    .a(RemoteMusicEntity::class.java)
                    .a(RemoteMusicEntity_Table.w.d(record.file))
                    .c(dbW)
            }
        })
    }

    override fun getLatest(): Single<List<IMediaModel>> = Single.c(
        Callable {
            val statement = t()
                .a(RemoteMusicEntity::class.java)
                .a(RemoteMusicEntity_Table.C, false)
            // Caps the latest list at 50 rows, newest first by column C.
            statement.a(50)
            statement.a(AudioMediaModel::class.java).toList()
        }
    )

    override fun addItems(items: List<RemoteMusicEntity>) {
        // Temporaries matching the incoming files are removed before the new entities are written,
        // so a file is not kept twice.
        removeTemporaryByFileInfo(getFiles(items))

        // All items are written inside one wrapper-scoped transaction rather than one per item.
        FlowManager.b(RemoteMusicEntity::class.java).b(d_2 { wrapper ->
            items.forEach {
                FlowManager.d(RemoteMusicEntity::class.java).d((it), wrapper)
            }
        })
    }

    override fun getLatestAudio(): Single<Lce<List<RemoteMusicEntity>>> = t()
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.C, false).apply { a(50) }
        .o()
        .run { Single.a(Lce.ofData(this)) }

    /**
     * The rename runs only when the returned completable is subscribed; each entry rewrites both
     * the full path column and the bare filename column.
     */
    override fun rename(renamed: List<RenameFile>): Completable = Completable.f(e.a.e0.a_2 {
        FlowManager.a(CacheDatabase::class.java).b(d_2 { wrapper ->
            renamed.forEach { file ->
                s.b(RemoteMusicEntity::class.java)
                    .a(
                        RemoteMusicEntity_Table.w.d(file.to),
                        RemoteMusicEntity_Table.z.d(FilenameUtils.getName(file.to))
                    )
                    .a(RemoteMusicEntity_Table.w.d(file.from))
                    .c(wrapper)
            }
        })
    })

    override fun getAllData(): DataList<RemoteMusicEntity> {
        return DataList(
            s.a(*emptyArray<a_2<*>>())
                .a(RemoteMusicEntity::class.java)
                .k()
        )
    }

    override fun replacePath(path: String, hash: String) {
        val statement = s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.K.a(path, *emptyArray<String>()))
        statement.a(RemoteMusicEntity_Table.B.d(hash))
        statement.h()
    }

    override fun getAllFileInfo(): List<FileInfo> = s.a(*emptyArray<a_2<*>>())
        .a(RemoteMusicEntity::class.java)
        .a(FileInfo::class.java)

    override fun getInProcessingPaths(): List<String> = s.a(RemoteMusicEntity_Table.K)
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.L.d(3))
        .o()
        .map { it.path }

    override fun getNonUploadedTemporaryPaths(): Single<List<String>> = Single.c(
        Callable {
            // Selects paths whose L column matches 2 or 1; blank paths are filtered out of the
            // result.
            val statement = (s.a(RemoteMusicEntity_Table.K)
                .a(RemoteMusicEntity::class.java)
                .a(RemoteMusicEntity_Table.L.a(2)))
            statement.b(RemoteMusicEntity_Table.L.a(1))
            statement.o().map { it.path }.filter { it.isNotBlank() }.toMutableList()
        }
    )

    /**
     * Without a device filter every row qualifies; the L = 0 condition and ordering by C
     * descending apply in both branches.
     */
    override fun getAllForDevice(deviceUUID: String): Single<OnlineContentModel<RemoteMusicEntity>> = Single.a(SingleOnSubscribe<OnlineContentModel<RemoteMusicEntity>>{
        val query = s.a(*emptyArray<a_2<*>>()).a(RemoteMusicEntity::class.java)
        val statement = if (deviceUUID.isNotBlank())
            query.a(RemoteMusicEntity_Table.w.b("%$deviceUUID%"))
        else query.a(*emptyArray<r>())

        statement.a(RemoteMusicEntity_Table.L.d(0))
        statement.a(RemoteMusicEntity_Table.C, false)
        val list = statement.k()
        // Ids are collected in list order, so ids and list stay index-aligned inside the model.
        val ids = ArrayList<Long>(10)
        for (item in list) ids.add(item.id)
        it.onSuccess(OnlineContentModel(ids, list))
    })

    override fun markInProcessing(filenames: List<String>) {
        Timber.d("%d files seem to be in the inflight queue at the moment.", filenames.size)
        s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.L.d(3))
            .a(RemoteMusicEntity_Table.z.b(filenames))
            .h()
    }

    override fun addTemporaries(temporaries: List<Temporary>) {
        FlowManager.a(CacheDatabase::class.java).b(d_2 { wrapper ->
            temporaries.forEach { removeTemporary(it.hash, it.filename, wrapper) }
        })
    }

    override fun isEmpty(): Boolean = s.b()
        .a(RemoteMusicEntity::class.java)
        .i() == 0L

    override fun removeTemporaryPaths(files: List<String>) {
        s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.w.a(files))
            .h()
    }

    override fun removeByPaths(keys: List<String>) {
        val removedCount = s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.w.a(RemoteMusicEntity_Table.B as a_2<*>).a(keys))
            .i()

        Timber.d("Out of %d matching music tracks removed %d", keys.size, removedCount)
    }

    override fun clearInProcessing(paths: List<String>) {
        // Resets path to empty and J to 0 for rows whose path is in the given list.
        s.b(RemoteMusicEntity::class.java)
            .a(
                RemoteMusicEntity_Table.K.d(""),
                RemoteMusicEntity_Table.J.d(0)
            ).a(
                RemoteMusicEntity_Table.K.a(paths)
            ).h()
    }

    /**
     * Like rename, but for one file and deferred until subscription.
     */
    override fun move(source: String, destination: String): Completable = Completable.a(Callable {
        s.b(RemoteMusicEntity::class.java)
            .a(
                RemoteMusicEntity_Table.w.d(destination),
                RemoteMusicEntity_Table.z.d(FilenameUtils.getName(destination))
            )
            .a(RemoteMusicEntity_Table.w.d(source))
            .h()
    })

    override fun getLocalPaths(): List<String> {
        return s.a(RemoteMusicEntity_Table.K).a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.K.c())
            .a(RemoteMusicEntity_Table.K.e(""))
            .o()
            .map { it.path }
    }

    override fun getLatestBackupDate(includeTemporary: Boolean): Single<Long> = Single.c(
        Callable {
            val query = t().a(RemoteMusicEntity::class.java)
            val statement = if (includeTemporary) {
                query.a(*emptyArray<r>())
            } else {
                query.a(RemoteMusicEntity_Table.L.d(0))
            }
            statement.a(RemoteMusicEntity_Table.v, false)

            // With no matching row the result is 0 instead of null.
            statement.p()?.lastModified ?: 0L
        }
    )

    override fun getFilteredList(filteringOptions: FilteringOptions): Single<DataList<RemoteMusicEntity>> = Single.c(
        Callable {
            queryFiltered(t().a(RemoteMusicEntity::class.java), filteringOptions)
        }
    )

    override fun getMediaByPaths(strings: List<String>): FlowQueryList<RemoteMusicEntity> {
        // The query list needs a looper on the calling thread, so it is prepared before building
        // the list.
        prepareLooper()
        return s.a(*emptyArray<a_2<*>>())
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.w.a(strings))
            .k()
    }

    /**
     * Deletes rows that match hash and filename, have L differing from 0 and a null A; the fold
     * sums deletion counts across all files for one log line.
     */
    fun removeTemporaryByFileInfo(list: List<FileInfo>) {
        FlowManager.a(CacheDatabase::class.java).b(d_2 { wrapper ->
            list.fold(0L) { acc, fileInfo ->
                val filename = fileInfo.readFilename()
                val hash = fileInfo.readHash()

                val statement = s.a()
                    .a(RemoteMusicEntity::class.java)
                    .a(RemoteMusicEntity_Table.B.d(hash))
                statement.a(RemoteMusicEntity_Table.z.d(filename))
                statement.a(RemoteMusicEntity_Table.L.g(0))
                statement.a(RemoteMusicEntity_Table.A.d())

                acc + statement.e(wrapper)
            }.also { Timber.d("Removed $it temporary entries from music") }
        })
    }

    override fun setInFlight(inFlight: List<InFlightItem>) {
        FlowManager.a(CacheDatabase::class.java).b(d_2 { wrapper ->
            inFlight.forEach { updateStatus(it.hash, 3, it.mediaId, it.path, wrapper) }
        })
    }

    override fun setLocalInfo(updateInfo: List<LocalInfo>) {
        Timber.d("updating ${updateInfo.size} entries")
        FlowManager.a(CacheDatabase::class.java).b(d_2 { wrapper ->
            updateInfo.forEach { setLocalInfo2(it.hash, it.path, it.mediaId, wrapper) }
        })
    }

    fun removeTemporary(hash: String, filename: String, wrapper: i_2?) {
        // A blank hash would match unrelated rows, so the call is skipped.
        if (hash.isBlank()) {
            Timber.d("Attempted to remove item with empty or null hash")
            return
        }

        val query = s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.B.a(hash))
        query.a(RemoteMusicEntity_Table.L.g(0))
        query.a(RemoteMusicEntity_Table.z.d(filename))
        query.a(RemoteMusicEntity_Table.A.d())

        // A null wrapper runs the delete standalone; otherwise it joins the caller's transaction.
        val removedCount = if (wrapper == null) {
            query.i()
        } else {
            query.e(wrapper)
        }

        Timber.d("Removed %d temporary entries.", removedCount)
    }

    override fun hasLocalCopy(hash: String, filename: String): Boolean {
        // Copy suffixes are stripped so that a file such as "song (1).mp3" can match an entry
        // named "song.mp3"; the LIKE prefix query narrows candidates before the exact base and
        // extension check.
        val baseName = CFilenameUtils.stripCopySuffix(filename)
        val extension = FilenameUtils.getExtension(filename)
        val query = s.a(*emptyArray<a_2<*>>())
            .a(RemoteMusicEntity::class.java)
            .a((RemoteMusicEntity_Table.B.a(hash)))
        query.a(RemoteMusicEntity_Table.L.a(0))
        query.a(RemoteMusicEntity_Table.z.b("$baseName%"))

        val matchingEntities = query.o()
        if (matchingEntities.isEmpty()) {
            return false
        }

        // Throws if any candidate row has a null filename.
        return matchingEntities.any {
            CFilenameUtils.matchesBaseAndExtension(
                it.filename ?: throw RuntimeException("filename was null"),
                baseName,
                extension
            )
        }
    }

    override fun setLocalInfo2(md5: String, path: String, mediaId: Long, wrapper: i_2?) {
        val filename = Utils.getFileName(path)

        val query = s.b(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.J.a(mediaId), RemoteMusicEntity_Table.K.a(path))
            .a(RemoteMusicEntity_Table.B.a(md5))
        query.a(RemoteMusicEntity_Table.z.d(filename))
        // Only rows with a non-null A are updated; when any row changes, the matching temporary
        // rows are removed in the same wrapper.
        query.a(RemoteMusicEntity_Table.A.c())

        val affected = if (wrapper == null) {
            query.i()
        } else {
            query.e(wrapper)
        }

        if (affected > 0L) removeTemporary(md5, filename, wrapper)
    }

    override fun containsMd5(md5: String): Boolean = s.b()
        .a(RemoteMusicEntity::class.java)
        .a(RemoteMusicEntity_Table.B.d(md5))
        .i() > 0L

    override fun updateStatus(md5sum: String, status: Int, mediaId: Long, path: String?, wrapper: i_2?) {
        // Blank hashes are rejected; the log text mentions mediaId, but the check is on the hash.
        if (md5sum.isBlank()) {
            Timber.d("Unable to update status for item, mediaId can't be 0")
            return
        }

        val update = s.b(RemoteMusicEntity::class.java)
        val now = j.b.a.e_2.d().a()
        // For status 2 the timestamp is pushed 5 units ahead of now, e.g. 1000 becomes 1005, so
        // these rows sort after rows stamped at the same moment.
        val epochNow = if (status == 2) now + 5 else now
        val setLastModified = RemoteMusicEntity_Table.v.a(epochNow)

        // A non-positive mediaId leaves the stored J untouched and only sets status and the
        // timestamp.
        val set = if (mediaId <= 0L) {
            update.a(RemoteMusicEntity_Table.L.a(status), setLastModified)
        } else {
            update.a(
                RemoteMusicEntity_Table.L.a(status),
                RemoteMusicEntity_Table.J.a(mediaId),
                setLastModified
            )
        }

        val query = set.a(RemoteMusicEntity_Table.B.a(md5sum))
        query.a(RemoteMusicEntity_Table.K.d(path))

        val updatedCount = if (wrapper == null) {
            query.i()
        } else {
            query.e(wrapper)
        }

        Timber.d("%d Musics updated", updatedCount)
    }

    override fun clear() {
        // Deletes rows whose L column is 1 or 2.
        val statement = s.a()
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.L.a(1))
        statement.b(RemoteMusicEntity_Table.L.a(2))

        Timber.d("%d entries deleted", statement.i())
    }

    override fun getFilteredIndex(filteringOptions: FilteringOptions): Single<SparseLongArray> = Single.a(
        SingleOnSubscribe<SparseLongArray> {
            val sortingOrder = filteringOptions.sorting
            // Sorting codes come in ascending/descending pairs: 0-1, 2-3, 4-5, 6-7, 8-9; any other
            // value fails.
            val dateProvider = when (sortingOrder) {
                0, 1 -> RemoteMusicEntity_Table.C
                2, 3 -> RemoteMusicEntity_Table.D
                4, 5 -> RemoteMusicEntity_Table.v
                6, 7 -> RemoteMusicEntity_Table.z
                8, 9 -> RemoteMusicEntity_Table.t
                else -> failWithMessage("$sortingOrder is not a valid sorting option")
            }

            val query = t(dateProvider).a(RemoteMusicEntity::class.java)
            val dataList = queryFiltered(query, filteringOptions)

            val index = SparseLongArray(dataList.size)
            dataList
                .map {
                    // Only codes 0-5 map to their own date column; 6-9 fall back to date, so their
                    // index values are not the sort key.
                    when (sortingOrder) {
                        0, 1 -> it.date
                        2, 3 -> it.dateUploaded
                        4, 5 -> it.lastModified
                        else -> it.date
                    }
                }
                .forEachIndexed { i, value -> index.put(i, value) }
            // The cursor-backed list is closed once copied into the index.
            dataList.close()
            it.onSuccess(index)
        })

    override fun availableRemote(allDevices: Boolean, deviceId: String): Single<AvailableMusic> = Single.c(
        Callable {
            val condition = (RemoteMusicEntity_Table.w.b("%$deviceId%"))

            val foundCount = s.b().a(RemoteMusicEntity::class.java)
            val foundSize = t(m_2.c(RemoteMusicEntity_Table.t)).a(RemoteMusicEntity::class.java)

            // Count and size share one device condition; "all devices" skips it, and both require
            // t > 0 and L = 0.
            val selectedByDeviceCount = if (allDevices) foundCount.a(*emptyArray<r>()) else foundCount.a(condition)
            val selectedByDeviceSize = if (allDevices) foundSize.a(*emptyArray<r>()) else foundSize.a(condition)

            selectedByDeviceCount.a(RemoteMusicEntity_Table.t.b(d.i.a.a.i.f.z.d_2.a(0)))
            selectedByDeviceCount.a(RemoteMusicEntity_Table.L.d(0))
            selectedByDeviceSize.a(RemoteMusicEntity_Table.t.b(d.i.a.a.i.f.z.d_2.a(0)))
            selectedByDeviceSize.a(RemoteMusicEntity_Table.L.d(0))

            // Restored totals come from RestoreSelection rows where Observable relates to 3; the size sums
            // t over entities whose id is selected by the subquery.
            val restoredCount = s.b().a(RestoreSelection::class.java)
                .a(RestoreSelection_Table.n.c(d.i.a.a.i.f.z.d_2.a(3)))
            val restoredSize = s.a(m_2.c(RemoteMusicEntity_Table.t))
                .a(RemoteMusicEntity::class.java)
                .a(
                    (RemoteMusicEntity_Table.l.a(
                        s.a(RestoreSelection_Table.m)
                            .a(RestoreSelection::class.java)
                            .a(RestoreSelection_Table.n.a(d.i.a.a.i.f.z.d_2.a(3)))
                    ))
                )

            // Counts are passed as lambdas, so queries run only when AvailableMusic invokes them.
            AvailableMusic.create(
                { selectedByDeviceCount.i() },
                { selectedByDeviceSize.i() },
                { restoredCount.i() },
                { restoredSize.i() })
        })

    private fun queryFiltered(
        from: h_2<RemoteMusicEntity>,
        options: FilteringOptions
    ): DataList<RemoteMusicEntity> {
        val device = options.deviceName
        val model = options.filterModel
        val sorting = options.sortingOrder
        val keywords = options.keywordText

        val query = if (device.isNotBlank())
            from.a(RemoteMusicEntity_Table.w.b("%$device%"))
        else
            from.a(*emptyArray<r>())

        if (keywords.isNotBlank()) {
            query.a((RemoteMusicEntity_Table.z.b("%$keywords%")))
        }

        // Codes 0-9 map to ascending (even) or descending (odd) order on one column; others throw.
        when (sorting) {
            0 -> query.a(RemoteMusicEntity_Table.C, true)
            1 -> query.a(RemoteMusicEntity_Table.C, false)
            2 -> query.a(RemoteMusicEntity_Table.D, true)
            3 -> query.a(RemoteMusicEntity_Table.D, false)
            4 -> query.a(RemoteMusicEntity_Table.v, true)
            5 -> query.a(RemoteMusicEntity_Table.v, false)
            6 -> query.a(RemoteMusicEntity_Table.z, true)
            7 -> query.a(RemoteMusicEntity_Table.z, false)
            8 -> query.a(RemoteMusicEntity_Table.t, true)
            9 -> query.a(RemoteMusicEntity_Table.t, false)
            else -> throw IllegalArgumentException("$sorting is not a valid sorting option")
        }

        // Filter type 2 restricts by column D, any other type by C; a bound of 0 or less is
        // ignored.
        val dateProvider = if (model.type == 2)
            RemoteMusicEntity_Table.D
        else
            RemoteMusicEntity_Table.C

        if (model.from > 0) query.a(dateProvider.b(model.from))
        if (model.to > 0) query.a(dateProvider.f(model.to))

        Timber.d("filtering by condition => %s", query.a())

        prepareLooper()

        val builder = FlowQueryList.g_2(RemoteMusicEntity::class.java)
        // Flags on the query-list builder are set before the query so the resulting list is
        // configured at build time.
        builder.a(true)
        builder.c(true)
        builder.a(query)
        val data = builder.a()

        return DataList(data)
    }

    private fun selectByIdsAndUploadState(list: List<Long>, uploaded: Boolean): List<RemoteMusicEntity> {
        val uploadStateCondition = if (uploaded) {
            RemoteMusicEntity_Table.L.e(0)
        } else {
            RemoteMusicEntity_Table.L.d(0)
        }

        val query = s.a(*emptyArray<a_2<*>>())
            .a(RemoteMusicEntity::class.java)
            .a(RemoteMusicEntity_Table.l.a(list))
        query.a(uploadStateCondition)

        return query.o()
    }

}
