/*
 * Turns an API video record into a cache entity by plain field copies, covering the transcoded
 * file, its iv and size, the 480 thumbnail and the frame dimensions.
 */
package net.landevan.libpersonal.cache.repository.data.remote.mappers

import net.landevan.libapi.responses.model.RemoteVideo
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteVideoEntity

class RemoteVideoDtoMapper : IMapper<RemoteVideo, RemoteVideoEntity> {

	override fun map(from: RemoteVideo): RemoteVideoEntity {
		val to = RemoteVideoEntity()
		// The transcoded fields sit next to the original file fields, so the entity keeps both the
		// original and the transcoded file's data.
		to.transcoded = from.transcoded
		to.thumb480Iv = from.thumb480Iv
		to.thumb480 = from.thumb480
		to.transcodedIv = from.transcodedIv
		to.transcodedFileSize = from.transcodedFileSize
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
