/*
 * Hands the music data sources and a RemoteMusicDtoMapper to BaseRepository, which provides the
 * localCacheDataSource and localDataSource used below, and adds music-specific methods. Most reads
 * go straight to the music cache source. getUploadQueue is the only method with logic of its own.
 * It takes the phone's not-uploaded tracks and marks as cached those whose path the cache already
 * holds. It drops tracks in excluded folders, writes the rest into the cache and returns them as
 * upload queue entries.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.responses.model.RemoteMusic
import net.landevan.libapi.sources.RemoteMusicCacheDataSource
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteMusicDtoMapper
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalMusic
import net.landevan.libpersonal.data.mappers.local.LocalMusicMapper
import net.landevan.libpersonal.data.mappers.queue.UploadMusicMapper
import net.landevan.libpersonal.data.model.AudioFileModel
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

/** Music repository: the music cache, the server's music listing and the phone's audio files. */
class MusicRepositoryImpl @Inject constructor(remoteMusicCacheDataSource: RemoteMusicCacheDataSource,
                                              private val localMusicCacheDataSource: LocalMusicCacheDataSource,
                                              localMusicDataSource: LocalMusicDataSource,
                                              private val configuration: IConfiguration,
                                              private val excludedFolderStore: ExcludedFolderStore
) : BaseRepository<RemoteMusicEntity, RemoteMusic, LocalMusicEntity>(localMusicCacheDataSource,
    remoteMusicCacheDataSource,
    localMusicDataSource,
    RemoteMusicDtoMapper()), MusicRepository {

    /**
     * fromCallable delays building AvailableLocalMusic until subscription and builds it again for
     * each subscription, so a Single that is kept and subscribed again gives a fresh object.
     */
    override fun getAvailableLocalMusic(): Single<AvailableLocalMusic> = Single.fromCallable { AvailableLocalMusic() }

    override fun getAvailableMusic(refresh: Boolean, deviceId: String) =
        localMusicCacheDataSource.getAvailableMusic(refresh, deviceId)

    override fun getLatestAudio() = localMusicCacheDataSource.getLatestAudio()

    /**
     * Reads the phone-side music source, not the server cache.
     */
    override fun getLocalMusic(): List<AudioFileModel> = localDataSource.getAll()

    /** Like the video queue: tracks not uploaded, not in the server cache and not in an excluded folder. */
    override fun getUploadQueue(): List<UploadQueueEntity> {
        // Paths the music cache already holds, read once at the start of the call.
        val localPaths = localCacheDataSource.getLocalPaths()
        // Example: not-uploaded tracks /m/a.mp3 and /m/b.mp3, with only /m/a.mp3 in the cache,
        // give cached=[/m/a.mp3] and notCached=[/m/b.mp3]; both lists keep the input order.
        val (cached, notCached) = localDataSource.getNotUploadedItems().partition { it.path in localPaths }
        // Marks, by path, the phone-side tracks the cache already knows; no call is made for an
        // empty list.
        if (cached.isNotEmpty()) localDataSource.markAsCachedByPath(cached.map { it.path })
        val exclude = excludedFolderStore.excludedDirectories
        // A track is dropped when any excluded directory contains it according to
        // FilenameUtils.directoryContains, which compares the path strings without touching the
        // file system, so both must be written in the same form to match. An empty exclusion list
        // keeps every track.
        val data = notCached.filter { local -> exclude.none { FilenameUtils.directoryContains(it, local.path) } }
        Timber.d("Adding %d tracks to the queue", data.size)
        // Returns before any mapping or cache write when nothing is left to queue.
        if (data.isEmpty()) return emptyList()
        // The queue is built from the same filtered list that is written to the cache next, so the
        // entries and the rows match one for one.
        val queue = data.map { UploadMusicMapper(true).map(it) }
        // The device from getUserDevice is given to the mapper for every cache row written below.
        val remoteMapper = LocalMusicMapper(configuration.getUserDevice())
        // The write comes after the queue is built; if upsertAll throws, the call ends without
        // returning the queue.
        localCacheDataSource.upsertAll(data.map { remoteMapper.map(it) })
        return queue
    }
}
