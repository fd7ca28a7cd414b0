/*
 * Converts a local music record into a remote one for this mapper's device, copying md5, size,
 * mediaId and dateTaken and setting status 1 and lastModified to the current epoch second.
 */
package net.landevan.libpersonal.data.mappers.local

import org.threeten.bp.Instant
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.utils.Utils

internal class LocalMusicMapper(private val device: String) : IMapper<LocalMusicEntity, RemoteMusicEntity> {
    override fun map(from: LocalMusicEntity): RemoteMusicEntity {
        val path = from.path
        val filename = Utils.getFileName(path)
        return RemoteMusicEntity().apply {
            md5 = from.md5
            // Inside apply, the bare filename means the local val, so this. is needed to set the
            // entity's property.
            this.filename = filename
            this.path = path
            size = from.size
            mediaId = from.mediaId
            lastModified = Instant.now().epochSecond
            date = from.dateTaken
            status = 1
            file = "${this@LocalMusicMapper.device}$filename"
            this.device = this@LocalMusicMapper.device
        }
    }
}
