/*
 * The shared base of the photo, video, music and document cache rows; each subclass adds its own
 * columns. Because file, filename, md5, size, flags, iv and adata implement RemoteFile, code
 * written against RemoteFile reads those values from any of these rows, while the other fields are
 * used only by the cache.
 */
package net.landevan.libpersonal.cache.model

import net.landevan.libcommon.files.RemoteFile
import net.landevan.libpersonal.data.dao.DataEntity

/**
 * A file stored on the server as the cache keeps it: its location, content hash, encryption
 * values (iv, adata) and flags; bit 0 of flags set means the file is not encrypted.
 */
abstract class RemoteMedia : DataEntity, RemoteFile {
    var id: Long = 0
    override var file: String = ""
    override var filename: String? = null
    var path: String = ""
    override var md5: String = ""
    var mediaId: Long = 0
    override var size: Long = 0
    var status: Int = 0
    override var flags: Int = 0
    var date: Long = 0
    var dateUploaded: Long = 0
    var lastModified: Long = 0
    var device: String? = null
    override var iv: String? = null
    override var adata: String? = null
    var contentType: String? = null
    open var thumb480: String? = null
    open var thumb480Iv: String? = null
}
