/*
 * Turns an API photo record into a cache entity by plain field copies, carrying both thumbnail
 * sizes with their ivs plus width and height.
 */
package net.landevan.libpersonal.cache.repository.data.remote.mappers

import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemotePhotoEntity

class RemotePhotoDtoMapper : IMapper<RemotePhoto, RemotePhotoEntity> {

	override fun map(from: RemotePhoto): RemotePhotoEntity {
		val to = RemotePhotoEntity()
		// Each thumbnail is stored with its own iv, so thumb480 and thumb1280 must be copied as
		// pairs.
		to.thumb480 = from.thumb480
		to.thumb480Iv = from.thumb480Iv
		to.thumb1280 = from.thumb1280
		to.thumb1280Iv = from.thumb1280Iv
		to.size = from.size
		to.flags = from.flags
		to.lastModified = from.lastModified
		to.file = from.file
		to.device = from.device
		to.iv = from.iv
		to.filename = from.filename
		to.adata = from.adata
		to.md5 = from.md5
		to.date = from.date
		to.width = from.width
		to.height = from.height
		to.contentType = from.contentType
		to.dateUploaded = from.dateUploaded
		return to
	}
}
