/*
 * Builds a remote document record from a local one for the device given at construction, deriving
 * the filename from the path and stamping the mapping time as lastModified with status 1.
 */
package net.landevan.libpersonal.data.mappers.local

import org.threeten.bp.Instant
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.utils.Utils

internal class LocalDocumentMapper(private val device: String) : IMapper<LocalDocumentEntity, RemoteDocumentEntity> {
    override fun map(from: LocalDocumentEntity): RemoteDocumentEntity {
        val path = from.path
        val filename = Utils.getFileName(path)
        return RemoteDocumentEntity().apply {
            md5 = from.md5
            this.filename = filename
            this.path = path
            size = from.size
            mediaId = from.mediaId
            lastModified = Instant.now().epochSecond
            date = from.dateTaken
            status = 1
            // Device and filename are joined with no separator: device "d1" and "a.pdf" give
            // "d1a.pdf".
            file = "${this@LocalDocumentMapper.device}$filename"
            this.device = this@LocalDocumentMapper.device
        }
    }
}
