/*
 * Adds photo-only queries to the generic cache contract: AvailablePhotos narrowed by a
 * deleted-sync flag and device filter, plus gallery queries.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import io.reactivex.Single

import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.data.domain.available.AvailablePhotos
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryModel

interface LocalPhotoCacheDataSource : CacheDataSource<RemotePhotoEntity> {
	fun getAvailablePhotos(isDeletedSync: Boolean, deviceFilter: String): Single<AvailablePhotos>
	/**
	 * The three gallery queries all return GalleryModel inside Lce and differ only in how items
	 * are picked: by filtering options, from the Dash source, or by an explicit path list.
	 */
	fun getFilteredGallery(filteringOptions: FilteringOptions): Single<Lce<GalleryModel>>
	fun getGalleryImagesFromDash(): Single<Lce<GalleryModel>>
	fun getGalleryImagesByPaths(filePaths: List<String>): Single<Lce<GalleryModel>>
}
