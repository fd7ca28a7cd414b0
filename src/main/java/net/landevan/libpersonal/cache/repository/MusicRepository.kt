/*
 * Declares the music repository contract: the generic repository operations for music entities,
 * plus queries for available music, the latest audio, local files and the upload queue. Property
 * shortcuts wrap three of these queries.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalMusic
import net.landevan.libpersonal.data.domain.available.AvailableMusic
import net.landevan.libpersonal.data.model.AudioFileModel

/**
 * Repository for music operations
 **/
interface MusicRepository : Repository<RemoteMusicEntity, LocalMusicEntity> {
    fun getAvailableLocalMusic(): Single<AvailableLocalMusic>
    fun getAvailableMusic(refresh: Boolean, deviceId: String): Single<AvailableMusic>
    /**
     * The list comes wrapped in Lce, so loading, content and error states travel inside a
     * successful Single.
     */
    fun getLatestAudio(): Single<Lce<List<RemoteMusicEntity>>>
    /**
     * Unlike the Single-returning queries, this and getUploadQueue return plain lists, so the work
     * runs on the calling thread.
     */
    fun getLocalMusic(): List<AudioFileModel>
    fun getUploadQueue(): List<UploadQueueEntity>
}

/**
 * getAvailableLocalMusic() in property form.
 */
val MusicRepository.availableLocalMusic: Single<AvailableLocalMusic>
    get() = getAvailableLocalMusic()

/**
 * getLocalMusic() in property form.
 */
val MusicRepository.localMusic: List<AudioFileModel>
    get() = getLocalMusic()

/** Property form of getLatestAudio(). */
val MusicRepository.latestAudio: Single<Lce<List<RemoteMusicEntity>>>
    get() = getLatestAudio()
