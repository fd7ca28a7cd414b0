/*
 * Adds music-only queries to the generic cache contract: AvailableMusic narrowed by a deleted-sync
 * flag and device filter, and the latest audio wrapped in Lce.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import io.reactivex.Single

import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.domain.available.AvailableMusic

interface LocalMusicCacheDataSource : CacheDataSource<RemoteMusicEntity> {
	fun getAvailableMusic(isDeletedSync: Boolean, deviceFilter: String): Single<AvailableMusic>
	fun getLatestAudio(): Single<Lce<List<RemoteMusicEntity>>>
}
