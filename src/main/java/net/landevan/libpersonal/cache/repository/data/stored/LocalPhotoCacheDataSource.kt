package net.landevan.libpersonal.cache.repository.data.stored

import e.a.w

import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.data.domain.available.AvailablePhotos
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryModel

/**
 * The gallery queries wrap their results in Lce, which carries loading and error states.
 */
interface LocalPhotoCacheDataSource : CacheDataSource<RemotePhotoEntity> {
	fun getAvailablePhotos(isDeletedSync: Boolean, deviceFilter: String): w<AvailablePhotos>
	fun getFilteredGallery(filteringOptions: FilteringOptions): w<Lce<GalleryModel>>
	fun getGalleryImagesFromDash(): w<Lce<GalleryModel>>
	/**
	 * The gallery is built only from the given paths.
	 */
	fun getGalleryImagesByPaths(filePaths: List<String>): w<Lce<GalleryModel>>
}
