/*
 * Describes one download-queue entry as a mutable, Serializable record. Every constructor
 * parameter has a default, so the JVM class also gets a no-argument constructor. Only file and
 * hash decide equality and hashing, so progress, status or id can change without altering
 * identity.
 */
package net.landevan.libpersonal.data.dao

import java.io.Serializable

import net.landevan.libcommon.state.FileStatus

class DownloadQueueEntity(
    var id: Long = 0,
    var batchId: Long = 0,
    var file: String? = null,
    var filename: String? = null,
    var iv: String? = null,
    var aData: String? = null,
    var hash: String? = null,
    var dateAdded: Long = 0,
    var size: Long = 0,
    var type: Int = TRANSFER_TYPE_FILE,
    var progress: Long = 0,
    var status: Int = 0,
    var thumb: String? = null,
    var thumbIv: String? = null,
    var thumbAData: String? = null,
    @FileStatus.Flags var flags: Int = 0
) : DataEntity, Serializable {

    /**
     * Two entries with the same file and hash are equal even if their id, batchId or size differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (file != (other as DownloadQueueEntity).file) return false
        if (hash != other.hash) return false

        return true
    }

    /**
     * Calling hashCode on a null gives 0 in Kotlin, so an entry with both fields null hashes to
     * 0*31+0 = 0. Changing file or hash while the entry sits in a hash set or map leaves it under
     * the wrong bucket.
     */
    override fun hashCode() = file.hashCode() * 31 + hash.hashCode()

    /**
     * The label reads DownloadQueueItem, not the class name, and only five fields are shown.
     */
    override fun toString(): String {
        return "DownloadQueueItem(file=$file, hash=$hash, size=$size, progress=$progress, status=$status)"
    }

    companion object {
        const val TRANSFER_TYPE_FILE = 0
    }
}
