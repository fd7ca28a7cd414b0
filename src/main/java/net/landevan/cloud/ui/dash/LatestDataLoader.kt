/*
 * Builds the dashboard summary from one server browse response. The response's usage figures are
 * extracted, and each media kind is mapped to cache entities and reconciled with files already on
 * the device. The entities are then passed to that kind's cache, and the per-kind counts and usage
 * are reported. loadDashData chains browse into prepare, which defers the heavy work of
 * prepareDashData until the inner Observable is subscribed. loadUsage takes a separate path
 * through noBrowseRx and only extracts usage. For each cache, in-flight marking runs before the
 * upsert.
 */
package net.landevan.cloud.ui.dash

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.quota.Usage
import net.landevan.libapi.responses.getInflightQueue
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.DiskUsage
import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.data.map
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.hashes
import net.landevan.libpersonal.cache.repository.data.upsertAll
import net.landevan.libpersonal.cache.repository.data.stored.markInProcessing
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteDocumentDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteMusicDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemotePhotoDtoMapper
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteVideoDtoMapper
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.data.domain.DashData
import net.landevan.libpersonal.utils.Utils

/**
 * Holds the remote service plus, for each media kind, a cache data source that receives results
 * and an on-device data source used for reconciliation.
 */
class LatestDataLoader @Inject constructor(
    private val service: CloudApiService,
    private val localPhotoCacheDataSource: LocalPhotoCacheDataSource,
    private val localVideoCacheDataSource: LocalVideoCacheDataSource,
    private val localMusicCacheDataSource: LocalMusicCacheDataSource,
    private val localDocumentCacheDataSource: LocalDocumentCacheDataSource,
    private val localPhotoDataSource: LocalPhotoDataSource,
    private val localVideoDataSource: LocalVideoDataSource,
    private val localMusicDataSource: LocalMusicDataSource,
    private val localDocumentDataSource: LocalDocumentDataSource
) {

    /**
     * Mappers are built here with no arguments rather than injected, one per media kind.
     */
    private val remotePhotoMapper: RemotePhotoDtoMapper = RemotePhotoDtoMapper()
    private val remoteVideoMapper: RemoteVideoDtoMapper = RemoteVideoDtoMapper()
    private val remoteMusicMapper: RemoteMusicDtoMapper = RemoteMusicDtoMapper()
    private val remoteDocumentMapper: RemoteDocumentDtoMapper = RemoteDocumentDtoMapper()

    /**
     * Calls browse with 0 and LIMIT (50), so the counts in the resulting DashData describe only
     * the entries returned by that single call.
     */
    fun loadDashData(): Observable<DashData> {
        return this
            .service
            .browse(0, LIMIT)
            .flatMap { this.prepare(data = it) }
    }

    /** The account's usage, as the dashboard presenter asks for it. */
    fun fetchUsage(): Observable<Usage> = loadUsage()

    /**
     * Uses the same extractUsage as the dashboard path, so a blank quota or missing disk usage is
     * handled identically in both.
     */
    fun loadUsage(): Observable<Usage> {
        return this
            .service
            .noBrowseRx()
            .map { this.extractUsage(data = it) }
    }

    /**
     * defer postpones prepareDashData until subscription, and an exception thrown while preparing
     * reaches the subscriber as onError instead of escaping the flatMap lambda.
     */
    private fun prepare(data: BrowseData): Observable<DashData> {
        return Observable.defer { Observable.just(prepareDashData(data = data)) }
    }

    private fun prepareDashData(data: BrowseData): DashData {
        // Called first, before any data source below is used.
        prepareLooper()
        val usage = extractUsage(data = data)
        val newPhotos = mergeLocalPhotos(data = data.photos.map { remotePhotoMapper.map(data = it) })
        val newVideos = mergeLocalVideos(data = data.videos.map { remoteVideoMapper.map(data = it) })
        val newMusic = mergeLocalMusic(data = data.music.map { remoteMusicMapper.map(data = it) })
        val newDocuments =
            mergeLocalDocuments(data = data.documents.map { remoteDocumentMapper.map(data = it) })
        // Computed once and shared by all four caches, so every media kind is checked against the
        // same in-flight set.
        val inflightPaths = getInflightQueue(data = data.inflightObjects)
        // For each kind, marking happens before that kind's upsert; keep this pairing when adding
        // a media type.
        localPhotoCacheDataSource.markInProcessing(inflightKeys = inflightPaths)
        localPhotoCacheDataSource.upsertAll(data = newPhotos)
        localVideoCacheDataSource.markInProcessing(inflightKeys = inflightPaths)
        localVideoCacheDataSource.upsertAll(data = newVideos)
        localMusicCacheDataSource.markInProcessing(inflightKeys = inflightPaths)
        localMusicCacheDataSource.upsertAll(data = newMusic)
        localDocumentCacheDataSource.markInProcessing(inflightKeys = inflightPaths)
        localDocumentCacheDataSource.upsertAll(data = newDocuments)
        // Each count equals the size of the remote list for that kind, because the merge maps
        // entries one to one and never drops any.
        return DashData
            .builder()
            .usage(usage)
            .photoCount(newPhotos.size)
            .videoCount(newVideos.size)
            .musicCount(newMusic.size)
            .documentCount(newDocuments.size)
            .build()
    }

    private fun extractUsage(data: BrowseData): Usage {
        // A null or blank quota becomes 0L, and "1073741824" becomes 1073741824L. Non-numeric text
        // such as "abc" makes toLong throw NumberFormatException, which surfaces as an error on
        // the calling Observable.
        val quota = (data.diskQuota ?: "").takeIf { it.isNotBlank() }?.toLong() ?: 0L
        // Without disk usage, the byte, kilobyte and megabyte fields come from a default
        // DiskUsage.
        val usage = data.diskUsage ?: DiskUsage()
        return Usage(
            bytes = usage.bytes,
            kilobytes = usage.kilobytes,
            megabytes = usage.megabytes,
            quota = quota
        )
    }

    // Remote entries whose hash and file name match a local file take over its media id and path.
    private fun mergeLocalPhotos(data: List<RemotePhotoEntity>): List<RemotePhotoEntity> {
        // Read once per merge; only entries whose md5 is in this collection trigger a lookup, so
        // the others skip findByPath entirely.
        val hashes = localPhotoDataSource.hashes
        return data
            .map { photo: RemotePhotoEntity ->
                val local = if (hashes.contains(photo.md5)) {
                    localPhotoDataSource.findByPath(photo.md5)
                } else {
                    null
                }
                // A hash match alone is not enough: a lookup returning null leaves the entry
                // untouched.
                if (local != null) {
                    val localName = Utils.getFileName(path = local.path)
                    // Exact, case-sensitive comparison. For example, a local path ending in
                    // "IMG_1.jpg" matches only a remote filename of "IMG_1.jpg", not "img_1.jpg".
                    if (photo.filename == localName) {
                        // The entity is changed in place, so the objects in the caller's input
                        // list carry the new mediaId and path as well.
                        photo.mediaId = local.mediaId
                        photo.path = local.path
                    }
                }
                photo
            }
            .toList()
    }

    /**
     * Same rules as mergeLocalPhotos, using the video data source; matching entries take the local
     * mediaId and path in place.
     */
    private fun mergeLocalVideos(data: List<RemoteVideoEntity>): List<RemoteVideoEntity> {
        val hashes = localVideoDataSource.hashes
        return data
            .map { video: RemoteVideoEntity ->
                val local = if (hashes.contains(video.md5)) {
                    localVideoDataSource.findByPath(video.md5)
                } else {
                    null
                }
                if (local != null) {
                    val localName = Utils.getFileName(path = local.path)
                    if (video.filename == localName) {
                        video.mediaId = local.mediaId
                        video.path = local.path
                    }
                }
                video
            }
            .toList()
    }

    /**
     * Same rules as mergeLocalPhotos, using the music data source; matching entries take the local
     * mediaId and path in place.
     */
    private fun mergeLocalMusic(data: List<RemoteMusicEntity>): List<RemoteMusicEntity> {
        val hashes = localMusicDataSource.hashes
        return data
            .map { music: RemoteMusicEntity ->
                val local = if (hashes.contains(music.md5)) {
                    localMusicDataSource.findByPath(music.md5)
                } else {
                    null
                }
                if (local != null) {
                    val localName = Utils.getFileName(path = local.path)
                    if (music.filename == localName) {
                        music.mediaId = local.mediaId
                        music.path = local.path
                    }
                }
                music
            }
            .toList()
    }

    /**
     * Same rules as mergeLocalPhotos, using the document data source; matching entries take the
     * local mediaId and path in place.
     */
    private fun mergeLocalDocuments(data: List<RemoteDocumentEntity>): List<RemoteDocumentEntity> {
        val hashes = localDocumentDataSource.hashes
        return data
            .map { document: RemoteDocumentEntity ->
                val local = if (hashes.contains(document.md5)) {
                    localDocumentDataSource.findByPath(document.md5)
                } else {
                    null
                }
                if (local != null) {
                    val localName = Utils.getFileName(path = local.path)
                    if (document.filename == localName) {
                        document.mediaId = local.mediaId
                        document.path = local.path
                    }
                }
                document
            }
            .toList()
    }

    companion object {
        /**
         * Second argument to browse in loadDashData, so at most this many entries per kind feed
         * the dashboard if the server honours it.
         */
        private const val LIMIT = 50
    }
}
