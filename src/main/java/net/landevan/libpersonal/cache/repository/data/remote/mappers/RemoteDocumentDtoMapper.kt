/*
 * Turns an API document record into a cache entity by copying each field across one by one, with
 * no conversion or checks.
 */
package net.landevan.libpersonal.cache.repository.data.remote.mappers

import net.landevan.libapi.responses.model.RemoteDocument
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity

class RemoteDocumentDtoMapper : IMapper<RemoteDocument, RemoteDocumentEntity> {

	override fun map(from: RemoteDocument): RemoteDocumentEntity {
		// A fresh entity is built on every call, so any field not assigned below keeps the no-arg
		// constructor's default.
		val to = RemoteDocumentEntity()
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
		to.contentType = from.contentType
		to.dateUploaded = from.dateUploaded
		return to
	}
}
