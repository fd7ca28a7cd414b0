/*
 * Creates a download-queue entry from a cached remote video, copying its file, hash, size and 480
 * thumbnail fields and setting queue type 2.
 */
package net.landevan.libpersonal.data.mappers.downloadqueue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity

internal class VideoMapper : IMapper<RemoteVideoEntity, DownloadQueueEntity> {
    override fun map(from: RemoteVideoEntity): DownloadQueueEntity = DownloadQueueEntity().apply {
            aData = from.adata
            iv = from.iv
            hash = from.md5
            filename = from.filename
            file = from.file
            size = from.size
            // queue type of videos
            type = 2
            thumb = from.thumb480
            // As with the other media, the thumbnail's adata is the video's own adata, paired with
            // thumb480Iv.
            thumbAData = from.adata
            thumbIv = from.thumb480Iv
        }
}
