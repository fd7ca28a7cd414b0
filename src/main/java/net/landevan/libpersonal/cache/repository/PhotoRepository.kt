/*
 * Adds photo queries to Repository for RemotePhotoEntity cache rows and LocalPhotoEntity phone
 * rows. The gallery methods return Single<Lce<GalleryModel>>, so the model arrives wrapped in Lce
 * when the Single is subscribed, while getUploadQueue returns a plain list on the caller's thread.
 * renameFile has a default body, so implementations inherit it, and any override of replaceItem
 * also changes it. Each of the two extension properties calls its method on every read, so every
 * read gives a new Single.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.domain.available.AvailableLocalPhotos
import net.landevan.libpersonal.data.domain.available.AvailablePhotos
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryModel

/** Photos: the shared repository operations plus availability, the upload queue and the galleries. */
interface PhotoRepository : Repository<RemotePhotoEntity, LocalPhotoEntity> {
    /**
     * PhotoRepositoryImpl passes localOnly and deviceId unchanged to the photo cache source.
     */
    fun getAvailablePhotos(localOnly: Boolean, deviceId: String): Single<AvailablePhotos>
    fun getAvailableLocalPhotos(): Single<AvailableLocalPhotos>
    fun getUploadQueue(): List<UploadQueueEntity>
    fun getDashGallery(): Single<Lce<GalleryModel>>
    /**
     * files are path strings, handed on as given.
     */
    fun getGalleryForFiles(files: List<String>): Single<Lce<GalleryModel>>
    fun getPhotoGallery(filteringOptions: FilteringOptions): Single<Lce<GalleryModel>>

    /**
     * Gives the file a new name on the server; the same as replaceItem.
     */
    fun renameFile(file: String, newFilename: String) = replaceItem(file, newFilename)
}

/**
 * getAvailableLocalPhotos() in property form.
 */
val PhotoRepository.availableLocalPhotos: Single<AvailableLocalPhotos>
    get() = getAvailableLocalPhotos()

/** Property form of getDashGallery(). */
val PhotoRepository.dashGallery: Single<Lce<GalleryModel>>
    get() = getDashGallery()
