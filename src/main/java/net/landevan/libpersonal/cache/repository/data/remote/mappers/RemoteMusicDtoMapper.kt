/*
 * Turns an API music record into a cache entity by copying each field, including the 480 thumbnail
 * group and the tag fields such as artist and genre.
 */
package net.landevan.libpersonal.cache.repository.data.remote.mappers

import net.landevan.libapi.responses.model.RemoteMusic
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteMusicEntity

class RemoteMusicDtoMapper : IMapper<RemoteMusic, RemoteMusicEntity> {

	override fun map(from: RemoteMusic): RemoteMusicEntity {
		val to = RemoteMusicEntity()
		// The thumb480 fields (iv, flags, md5, adata) travel together; leaving one out here leaves
		// that entity field at its constructor default while the rest are set.
		to.thumb480Iv = from.thumb480Iv
		to.thumb480 = from.thumb480
		to.thumb480Flags = from.thumb480Flags
		to.artist = from.artist
		to.thumb480Md5 = from.thumb480Md5
		to.thumb480Adata = from.thumb480Adata
		to.title = from.title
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
		to.dateUploaded = from.dateUploaded
		to.publisher = from.publisher
		to.genre = from.genre
		to.contentType = from.contentType
		to.bitrate = from.bitrate
		to.copyright = from.copyright
		return to
	}
}
