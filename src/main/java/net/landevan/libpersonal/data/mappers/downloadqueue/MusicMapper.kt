/*
 * Turns a cached remote music entry into a new download-queue entry, copying file, hash, size and
 * thumbnail fields and tagging it with queue type 3.
 */
package net.landevan.libpersonal.data.mappers.downloadqueue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity

internal class MusicMapper : IMapper<RemoteMusicEntity, DownloadQueueEntity> {
    override fun map(from: RemoteMusicEntity): DownloadQueueEntity = DownloadQueueEntity().apply {
            aData = from.adata
            iv = from.iv
            hash = from.md5
            filename = from.filename
            file = from.file
            size = from.size
            thumb = from.thumb480
            // thumbAData takes the same adata as aData; only the iv differs.
            thumbAData = from.adata
            thumbIv = from.thumb480Iv
            // queue type of music
            type = 3
        }
}
