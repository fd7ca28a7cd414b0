/*
 * Adds video-only queries to the generic cache contract: AvailableVideos narrowed by a
 * deleted-sync flag and device filter, and single-entity lookups by path or by position.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import io.reactivex.Single

import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.domain.available.AvailableVideos

interface LocalVideoCacheDataSource : CacheDataSource<RemoteVideoEntity> {
	fun getAvailableVideos(isDeletedSync: Boolean, deviceFilter: String): Single<AvailableVideos>
	fun getVideoByPath(path: String): Single<RemoteVideoEntity>
	fun getDashItemByPosition(position: Int): Single<RemoteVideoEntity>
}
