/*
 * Builds the video upload queue and serves cached video lookups by delegating to the local video
 * cache. getUploadQueue runs a fixed pipeline: it reads not-uploaded local videos, then marks
 * those already present in the cache and drops them. It then skips any under an excluded folder,
 * maps the rest to both queue entries and cache entities, and writes the cache entities back
 * before returning the queue entries. The shared base class supplies localDataSource and
 * localCacheDataSource, which this class reads and writes.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.responses.model.RemoteVideo
import net.landevan.libapi.sources.RemoteVideoCacheDataSource
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.remote.mappers.RemoteVideoDtoMapper
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalVideos
import net.landevan.libpersonal.data.domain.available.AvailableVideos
import net.landevan.libpersonal.data.mappers.local.LocalVideoMapper
import net.landevan.libpersonal.data.mappers.queue.UploadVideoMapper
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import org.apache.commons.io.FilenameUtils

class VideoRepositoryImpl @Inject constructor(remoteVideoCacheDataSource: RemoteVideoCacheDataSource,
                                              private val localVideoCacheDataSource: LocalVideoCacheDataSource,
                                              localVideoDataSource: LocalVideoDataSource,
                                              private val configuration: IConfiguration,
                                              private val excludedFolderStore: ExcludedFolderStore,
) : BaseRepository<RemoteVideoEntity, RemoteVideo, LocalVideoEntity>(localVideoCacheDataSource,
	remoteVideoCacheDataSource,
	localVideoDataSource,
	RemoteVideoDtoMapper()), VideoRepository {

	override fun getAvailableVideos(localOnly: Boolean, deviceId: String): Single<AvailableVideos> {
		return localVideoCacheDataSource.getAvailableVideos(localOnly, deviceId)
	}

	/**
	 * FilenameUtils.directoryContains can throw IOException, which propagates to the caller.
	 */
	@Throws(IOException::class)
	override fun getUploadQueue(): List<UploadQueueEntity> {
		val mapper = UploadVideoMapper(true)
		var notUploadedItems = localDataSource.getNotUploadedItems()
		if (notUploadedItems.isEmpty()) {
			return emptyList()
		}

		val localPaths = localCacheDataSource.getLocalPaths()
		// Items whose path already appears in the cache are treated as stored remotely; for
		// example, five pending items with two cached paths leave three.
		val remoteMedia = notUploadedItems.filter { it.path in localPaths }

		if (remoteMedia.isNotEmpty()) {
			Timber.d("files in remote cache ${remoteMedia.size}")
			localDataSource.markAsCachedByPath(remoteMedia.map { it.path })
			// minus removes by equality, so only those exact entries are dropped.
			notUploadedItems = notUploadedItems.minus(remoteMedia)
		}

		val exclude = excludedFolderStore.excludedDirectories

		// An item is kept only when no excluded directory contains its path.
		val data = notUploadedItems.filter { local ->
			exclude.any { dir ->
				FilenameUtils.directoryContains(dir, local.path)
			}.not()
		}

		if (data.isEmpty()) {
			return emptyList()
		}

		val videoUploadQueueMapper = data.map { mapper.map(it) }.toList()

		Timber.d("Adding %d videos to the queue", videoUploadQueueMapper.size)

		val mapper2 = LocalVideoMapper(configuration.getUserDevice())
		val videos = data.map { mapper2.map(it) }

		// Cache entities are written before the queue is returned, so a failure here yields no
		// queue.
		localCacheDataSource.upsertAll(videos)

		return videoUploadQueueMapper
	}

	override fun getDashItemByPosition(position: Int): Single<RemoteVideoEntity> {
		return localVideoCacheDataSource.getDashItemByPosition(position)
	}

	override fun getVideo(path: String): Single<RemoteVideoEntity> {
		return localVideoCacheDataSource.getVideoByPath(path)
	}

	override fun getAvailableLocalVideos(): Single<AvailableLocalVideos> {
		// The object is built on subscription with default constructor arguments, and no data
		// source is read.
		return Single.fromCallable { AvailableLocalVideos() }
	}
}
