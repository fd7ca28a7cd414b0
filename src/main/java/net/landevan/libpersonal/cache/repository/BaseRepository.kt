/*
 * Routes repository calls among three stores: a stored cache of remote items
 * (localCacheDataSource), a remote cache source that returns DTOs, and a local data source of
 * device files. Reads mostly go straight to the stored cache. Writes are wrapped in Completables,
 * so nothing runs until a caller subscribes. deleteById drives the sync: it may first list remote
 * files, then fetches cloud data, maps each DTO to REMOTE, upserts it and records file info, and
 * last copies local info back into the stored cache.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import net.landevan.libapi.responses.CanBeTrashed
import net.landevan.libapi.sources.RemoteCacheDataSource
import net.landevan.libcommon.data.IMapper
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSource
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.GalleryContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.dash.DashDataModel
import org.apache.commons.io.FilenameUtils

/**
 * Base repository combining the local cache, the remote cache and the local data source
 **/
abstract class BaseRepository<REMOTE : RemoteMedia, DTO : CanBeTrashed, LOCAL : ClientDataDocument>(
    val localCacheDataSource: CacheDataSource<REMOTE>,
    private val remoteCacheDataSource: RemoteCacheDataSource<DTO>,
    val localDataSource: LocalDataSource<LOCAL>,
    mapper: IMapper<DTO, REMOTE>
) : Repository<REMOTE, LOCAL> {

    /**
     * Turns each DTO in fetched cloud data into a REMOTE item before upsert; only deleteById uses
     * it.
     */
    private val mapper: IMapper<DTO, REMOTE> = mapper

    override fun clearCache(): Completable {
        // Copies every file info held by the stored cache into the local data source when
        // subscribed.
        return Completable.fromAction {
            localDataSource.updateFileInfos(localCacheDataSource.getAllFileInfo())
        }
    }

    override fun renameFiles(renamed: List<RenameFile>): Completable {
        return localCacheDataSource.applyRenames(renamed)
    }

    override fun countItems(selectedIds: List<Long>): Int {
        return localCacheDataSource.countByIds(selectedIds)
    }

    override fun deleteFiles(deleted: List<String>): Completable {
        // File infos are looked up first, so the lookup runs before removeTemporaryPaths changes
        // the stored cache; those infos are then inserted into the local data source.
        return Completable.fromAction {
            // Get file infos
            val fileInfos = localCacheDataSource.getFileInfos(deleted)

            // Apply deletes
            localCacheDataSource.removeTemporaryPaths(deleted)
            localDataSource.insertFileInfos(fileInfos)
        }
    }

    override fun getAllSortedByDate(): Single<DataList<LOCAL>> {
        return localDataSource.getAllSortedByDate()
    }

    override fun getLatest(): Single<DashDataModel> {
        // zip waits for both Singles and fails if either fails; the backup date becomes
        // lastModified in the model.
        return Single.zip(
            localCacheDataSource.getLatest(),
            localCacheDataSource.getLatestBackupDate(false)
        ) { data, backupDate -> DashDataModel(lastModified = backupDate, data = data) }
    }

    /**
     * The id picks the path: above 0 lists remote files first, then fetches cloud data from the
     * latest backup date; exactly 0 skips listing and fetches with 0; below 0 skips listing and
     * uses the latest backup date.
     */
    override fun deleteById(id: Long): Completable {
        // Get all files on the remote
        val removeFilesInTrash = if (id > 0) {
            // Each emitted list is saved to both the stored cache and the local data source;
            // ignoreElements keeps only completion or error.
            remoteCacheDataSource.listFiles()
                .doOnNext { list ->
                    localCacheDataSource.saveFileInfos(list)
                    localDataSource.insertFileInfos(list)
                }
                .ignoreElements()
        } else {
            Completable.complete()
        }

        val cloudData = if (id == 0L) {
            remoteCacheDataSource.getCloudData(id)
        } else {
            localCacheDataSource.getLatestBackupDate(false)
                .flatMapObservable { remoteCacheDataSource.getCloudData(it) }
        }

        // For each cloud data emission, items are mapped and upserted, its inFlight set is marked
        // as in processing, and file infos built from filename, md5 and file go to the local data
        // source.
        val processed = cloudData.doOnNext { data ->
            // Apply gallery data
            val remoteItems = data.data.map { mapper.map(it) }

            // Upsert local cache
            localCacheDataSource.upsertAll(remoteItems)
            localCacheDataSource.markInProcessing(data.inFlight)

            // Update uploaded files
            val fileInfos = data.data.map { FileInfo.create(it.filename, it.md5, it.file) }
            localDataSource.updateFileInfos(fileInfos)
        }.ignoreElements()

        // Update all local info
        val updateUploaded = Completable.fromAction {
            // Runs only after processed completes, so the stored cache gets local info that
            // already includes the uploaded file infos.
            localCacheDataSource.setLocalInfo(localDataSource.getAllLocalInfo())
        }

        // Combine
        return removeFilesInTrash.andThen(processed).andThen(updateUploaded)
    }

    override fun getFilteredGallery(filteringOptions: FilteringOptions): Single<GalleryContentModel<REMOTE>> {
        // Combines the date index, the filtered list and the latest backup date into one model;
        // any failing source fails the whole Single.
        return Single.zip(
            localCacheDataSource.getFilteredIndex(filteringOptions),
            localCacheDataSource.getFilteredList(filteringOptions),
            localCacheDataSource.getLatestBackupDate()
        ) { dates: SparseLongArray, data: DataList<REMOTE>, latest: Long -> GalleryContentModel(dates, data, latest) }
    }

    override fun addFiles(keys: List<String>, deleted: List<FileInfo>): Completable {
        return Completable.fromAction {
            // With no keys nothing is changed, even when deleted holds file infos.
            if (keys.isNotEmpty()) {
                Timber.d("Updating database")
                localCacheDataSource.removeByPaths(keys)
                localDataSource.insertFileInfos(deleted)
            }
        }
    }

    override fun getPage(
        selectedIds: List<Long>,
        descending: Boolean,
        limit: Int
    ): Observable<List<REMOTE>> {
        return localCacheDataSource.findByIds(selectedIds, descending, limit)
    }

    override fun getItemById(id: Long): REMOTE? {
        return localCacheDataSource.findById(id)
    }

    override fun replaceItem(
        file: String,
        newFilename: String
    ): Completable {
        // The new name keeps the old directory part, e.g. "photos/a.jpg" with "b.jpg" gives
        // "photos/b.jpg".
        val path = FilenameUtils.getPath(file)
        val newPath = "$path$newFilename"
        Timber.d(newPath)
        // The stored cache is moved only after the remote move succeeds, so a failed remote move
        // leaves the cache untouched.
        return remoteCacheDataSource.move(file, newPath)
            .flatMapCompletable { storageResult ->
                localCacheDataSource.move(file, newPath)
            }
    }

    override fun getItemsByIds(selectedIds: List<Long>): DataList<REMOTE> {
        return localCacheDataSource.getDataByIds(selectedIds)
    }

}
