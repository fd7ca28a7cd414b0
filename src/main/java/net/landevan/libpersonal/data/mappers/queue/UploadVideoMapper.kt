/*
 * Builds a fresh upload-queue row from a local video record, copying its date, size, media id, id,
 * md5 hash and path, and stamps the moment of mapping as the queued time.
 */
package net.landevan.libpersonal.data.mappers.queue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import org.threeten.bp.Instant

class UploadVideoMapper(automatic: Boolean) : IMapper<LocalVideoEntity, UploadQueueEntity> {
    /**
     * Fixed per instance and copied onto each row this mapper builds.
     */
    @JvmField
    val auto: Boolean = automatic

    override fun map(from: LocalVideoEntity): UploadQueueEntity {
        val entity = UploadQueueEntity()
        entity.dateAdded = Instant.now().toEpochMilli()
        entity.dateTaken = from.dateTaken
        entity.size = from.size
        entity.mediaId = from.mediaId
        entity.localId = from.id
        entity.hash = from.md5
        entity.path = from.path
        // The other queue mappers write 1, 3 and 4, so 2 marks rows that came from video records.
        entity.type = 2
        entity.overwrite = false
        entity.status = 0
        entity.auto = auto

        return entity
    }
}
