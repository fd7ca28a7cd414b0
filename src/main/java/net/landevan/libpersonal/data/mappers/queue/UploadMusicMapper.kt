/*
 * Builds a fresh upload-queue row from a local music record, with the same fields and flags as the
 * document mapper plus the record's own id, and stamps the moment of mapping as the queued time.
 */
package net.landevan.libpersonal.data.mappers.queue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import org.threeten.bp.Instant

class UploadMusicMapper(automatic: Boolean) : IMapper<LocalMusicEntity, UploadQueueEntity> {
    @JvmField
    val auto: Boolean = automatic

    override fun map(from: LocalMusicEntity): UploadQueueEntity {
        val entity = UploadQueueEntity()
        entity.dateAdded = Instant.now().toEpochMilli()
        entity.dateTaken = from.dateTaken
        entity.size = from.size
        entity.mediaId = from.mediaId
        entity.path = from.path
        entity.hash = from.md5
        // The document mapper leaves localId unset; here the queue row keeps the source record's
        // id.
        entity.localId = from.id
        entity.type = 3
        entity.overwrite = false
        entity.status = 0
        // Every row this instance produces carries the same auto value, fixed when the mapper was
        // constructed.
        entity.auto = auto

        return entity
    }
}
