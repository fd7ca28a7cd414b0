/*
 * Maps a local video record to a remote one for the configured device, copying md5, size, mediaId
 * and dateTaken, deriving filename and file from the path, and setting status 1.
 */
package net.landevan.libpersonal.data.mappers.local

import org.threeten.bp.Instant
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.utils.Utils

internal class LocalVideoMapper(private val device: String) : IMapper<LocalVideoEntity, net.landevan.libpersonal.cache.model.RemoteVideoEntity> {
    override fun map(from: LocalVideoEntity): RemoteVideoEntity {
        val path = from.path
        val filename = Utils.getFileName(path)
        return net.landevan.libpersonal.cache.model.RemoteVideoEntity().apply {
            md5 = from.md5
            this.filename = filename
            this.path = path
            size = from.size
            mediaId = from.mediaId
            // lastModified is the time of mapping, not of the file, so mapping the same record
            // twice can yield different values.
            lastModified = Instant.now().epochSecond
            date = from.dateTaken
            status = 1
            file = "${this@LocalVideoMapper.device}$filename"
            this.device = this@LocalVideoMapper.device
        }
    }
}
