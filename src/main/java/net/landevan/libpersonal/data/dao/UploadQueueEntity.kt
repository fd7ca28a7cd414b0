package net.landevan.libpersonal.data.dao

import java.io.Serializable

/** A local file (path, hash) waiting in the upload queue, with its progress and status. */
class UploadQueueEntity(
    var id: Long = 0,
    var path: String? = null,
    var hash: String? = null,
    var dateAdded: Long = 0,
    var dateTaken: Long = 0,
    var size: Long = 0,
    var type: Int = 0,
    var overwrite: Boolean = false,
    var progress: Long = 0,
    var auto: Boolean = false,
    var status: Int = 0,
    var mediaId: Long = 0,
    var localId: Long = 0
) : DataEntity, Serializable
