/*
 * Turns a cached remote document into a fresh download-queue entry by copying its file, hash, size
 * and thumbnail fields and tagging it with queue type 4.
 */
package net.landevan.libpersonal.data.mappers.downloadqueue

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity

internal class DocumentMapper : IMapper<RemoteDocumentEntity, DownloadQueueEntity> {
    override fun map(from: RemoteDocumentEntity): DownloadQueueEntity = DownloadQueueEntity().apply {
            aData = from.adata
            iv = from.iv
            hash = from.md5
            filename = from.filename
            file = from.file
            size = from.size
            thumb = from.thumb480
            // The thumbnail reuses the file's adata, while its iv comes from thumb480Iv.
            thumbAData = from.adata
            thumbIv = from.thumb480Iv
            // queue type of documents
            type = 4
        }
}
