/*
 * Builds a fresh upload-queue row from a local document record by copying its date, size, media
 * id, path and md5 hash, and marks the row as not overwriting, at status 0.
 */
package net.landevan.libpersonal.data.mappers.queue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import org.threeten.bp.Instant

class UploadDocumentMapper(automatic: Boolean) : IMapper<LocalDocumentEntity, UploadQueueEntity> {
    @JvmField
    val auto: Boolean = automatic

    override fun map(from: LocalDocumentEntity): UploadQueueEntity {
        val entity = UploadQueueEntity()
        // The queued time is taken when map runs, in epoch milliseconds, so mapping the same
        // document twice gives two different stamps.
        entity.dateAdded = Instant.now().toEpochMilli()
        entity.dateTaken = from.dateTaken
        entity.size = from.size
        entity.mediaId = from.mediaId
        entity.path = from.path
        entity.hash = from.md5
        // The photo, video and music mappers write 1, 2 and 3 here, so this 4 tells their rows
        // apart in the shared queue.
        entity.type = 4
        entity.overwrite = false
        entity.status = 0
        entity.auto = auto

        return entity
    }
}
