/*
 * Hands the photo data sources and a RemotePhotoDtoMapper to BaseRepository, which provides the
 * localCacheDataSource and localDataSource used below, and adds photo-specific methods.
 * Availability and the three gallery queries go straight to the photo cache source. getUploadQueue
 * is the only method with its own logic. It splits the phone's not-uploaded photos by whether the
 * cache already has their path and marks the cached ones. It filters out excluded folders, writes
 * the rest into the cache and returns them as queue entries.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libapi.sources.RemotePhotoCacheDataSource
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemotePhotoDtoMapper
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalPhotos
import net.landevan.libpersonal.data.mappers.local.LocalPhotoMapper
import net.landevan.libpersonal.data.mappers.queue.UploadPhotoMapper
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

/** Photo repository: the photo cache, the server's photo listing and the phone's photos. */
class PhotoRepositoryImpl @Inject constructor(remotePhotoCacheDataSource: RemotePhotoCacheDataSource,
                                              private val localPhotoCacheDataSource: LocalPhotoCacheDataSource,
                                              localPhotoDataSource: LocalPhotoDataSource,
                                              private val configuration: IConfiguration,
                                              private val excludedFolderStore: ExcludedFolderStore
) : BaseRepository<RemotePhotoEntity, RemotePhoto, LocalPhotoEntity>(localPhotoCacheDataSource,
    remotePhotoCacheDataSource,
    localPhotoDataSource,
    RemotePhotoDtoMapper()), PhotoRepository {

    override fun getAvailablePhotos(localOnly: Boolean, deviceId: String) =
        localPhotoCacheDataSource.getAvailablePhotos(localOnly, deviceId)

    /**
     * fromCallable delays building AvailableLocalPhotos until subscription and repeats it for
     * every subscriber, so a Single that is kept and subscribed again gives a fresh object.
     */
    override fun getAvailableLocalPhotos(): Single<AvailableLocalPhotos> = Single.fromCallable { AvailableLocalPhotos() }

    override fun getDashGallery() = localPhotoCacheDataSource.getGalleryImagesFromDash()

    override fun getGalleryForFiles(files: List<String>) = localPhotoCacheDataSource.getGalleryImagesByPaths(files)

    /**
     * filteringOptions is handed to the cache source unchanged.
     */
    override fun getPhotoGallery(filteringOptions: FilteringOptions) =
        localPhotoCacheDataSource.getFilteredGallery(filteringOptions)

    /** Like the video queue: photos not uploaded, not in the server cache and not in an excluded folder. */
    override fun getUploadQueue(): List<UploadQueueEntity> {
        // Paths the photo cache already holds, read once at the start of the call.
        val localPaths = localCacheDataSource.getLocalPaths()
        // Example: not-uploaded photos /p/1.jpg and /p/2.jpg, with only /p/1.jpg in the cache,
        // give cached=[/p/1.jpg] and notCached=[/p/2.jpg], each list in input order.
        val (cached, notCached) = localDataSource.getNotUploadedItems().partition { it.path in localPaths }
        // Phone-side rows whose path is already cached are marked by path; no call is made for an
        // empty list.
        if (cached.isNotEmpty()) localDataSource.markAsCachedByPath(cached.map { it.path })
        val exclude = excludedFolderStore.excludedDirectories
        // Drops a photo when any excluded directory contains it according to
        // FilenameUtils.directoryContains, which compares path strings only, so both sides need
        // the same form. An empty exclusion list keeps every photo.
        val data = notCached.filter { local -> exclude.none { FilenameUtils.directoryContains(it, local.path) } }
        Timber.d("Adding %d photos to the queue", data.size)
        // Stops before any mapping or cache write when nothing is left.
        if (data.isEmpty()) return emptyList()
        // Every entry is mapped with the same true argument, from the same list that goes into the
        // cache next, one entry per photo.
        val queue = data.map { UploadPhotoMapper(true).map(it) }
        // The device from getUserDevice is given to the mapper for every cache row written below.
        val remoteMapper = LocalPhotoMapper(configuration.getUserDevice())
        // The write happens after the queue is built; if upsertAll throws, the queue is not
        // returned.
        localCacheDataSource.upsertAll(data.map { remoteMapper.map(it) })
        return queue
    }
}
