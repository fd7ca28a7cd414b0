/*
 * Combines the data-entity marker with the two file-model interfaces and adds an id, a name, a
 * media id, an upload flag and two timestamps, of which only mediaId is read-only.
 */
package net.landevan.libpersonal.data.dao

import net.landevan.libcommon.files.FileModel
import net.landevan.libcommon.files.LocalFileModel

interface ClientDataDocument : DataEntity, FileModel, LocalFileModel {
    var id: Long
    var filename: String
    val mediaId: Long
    var uploaded: Boolean
    var dateAdded: Long
    var dateTaken: Long
}
