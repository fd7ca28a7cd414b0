/*
 * Builds a fresh upload-queue row from a local photo record, copying its date, size, media id, md5
 * hash, id and path, and stamps the moment of mapping in epoch milliseconds.
 */
package net.landevan.libpersonal.data.mappers.queue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import org.threeten.bp.Instant

class UploadPhotoMapper(automatic: Boolean) : IMapper<LocalPhotoEntity, UploadQueueEntity> {
    /**
     * Set once from the constructor argument, so one mapper instance marks all of its rows the
     * same way.
     */
    @JvmField
    val auto: Boolean = automatic

    override fun map(from: LocalPhotoEntity): UploadQueueEntity {
        val entity = UploadQueueEntity()
        entity.dateAdded = Instant.now().toEpochMilli()
        entity.dateTaken = from.dateTaken
        entity.size = from.size
        entity.mediaId = from.mediaId
        entity.hash = from.md5
        entity.localId = from.id
        entity.path = from.path
        // The other queue mappers write 2, 3 and 4, so 1 marks rows that came from photo records.
        entity.type = 1
        entity.overwrite = false
        entity.status = 0
        entity.auto = auto

        return entity
    }
}
