/*
 * Maps a local photo record to a remote one for the configured device: filename comes from the
 * path, the file name is device plus filename, status is 1, and lastModified is now.
 */
package net.landevan.libpersonal.data.mappers.local

import org.threeten.bp.Instant
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.utils.Utils

internal class LocalPhotoMapper(private val device: String) : IMapper<LocalPhotoEntity, RemotePhotoEntity> {
    override fun map(from: LocalPhotoEntity): RemotePhotoEntity {
        val path = from.path
        val filename = Utils.getFileName(path)
        return RemotePhotoEntity().apply {
            md5 = from.md5
            this.filename = filename
            this.path = path
            size = from.size
            mediaId = from.mediaId
            lastModified = Instant.now().epochSecond
            date = from.dateTaken
            status = 1
            file = "${this@LocalPhotoMapper.device}$filename"
            // The qualified this is required because the entity's own device property would
            // otherwise shadow the mapper's field inside apply.
            this.device = this@LocalPhotoMapper.device
        }
    }
}
