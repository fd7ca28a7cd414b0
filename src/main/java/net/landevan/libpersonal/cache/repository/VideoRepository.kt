/*
 * Adds video-only reads to Repository over RemoteVideoEntity and LocalVideoEntity. getUploadQueue
 * returns a plain list computed on the caller's thread, while the other queries are Singles that
 * run when subscribed.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalVideos
import net.landevan.libpersonal.data.domain.available.AvailableVideos

/** Videos: the shared repository operations plus availability, the upload queue and single videos. */
interface VideoRepository : Repository<RemoteVideoEntity, LocalVideoEntity> {
    fun getAvailableVideos(localOnly: Boolean, deviceId: String): Single<AvailableVideos>
    fun getUploadQueue(): List<UploadQueueEntity>
    fun getDashItemByPosition(position: Int): Single<RemoteVideoEntity>
    fun getVideo(path: String): Single<RemoteVideoEntity>
    /**
     * The availableLocalVideos property below calls this on every read, so each read gives a new
     * Single.
     */
    fun getAvailableLocalVideos(): Single<AvailableLocalVideos>
}

/**
 * getAvailableLocalVideos() in property form.
 */
val VideoRepository.availableLocalVideos: Single<AvailableLocalVideos>
    get() = getAvailableLocalVideos()
