/*
 * Holds one local video's record as a ClientDataDocument, built like the photo record: id, size,
 * status and timestamps are plain mutable fields, while identity comes from path and md5 only.
 */
package net.landevan.libpersonal.data.dao

class LocalVideoEntity(
    override var id: Long = 0,

    override var path: String = "",

    override var filename: String = "",

    var title: String = "",

    override var md5: String = "",

    override var size: Long = 0,

    override var mediaId: Long = 0,

    var status: Int = 0,

    override var uploaded: Boolean = false,

    override var dateAdded: Long = 0,

    override var dateTaken: Long = 0
) : ClientDataDocument {

    /**
     * An exact class match is required, so a photo record with the same path and md5 is still
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LocalVideoEntity

        if (path != other.path) return false
        return if (md5 != other.md5) false else true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + md5.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoDao(path=$path, size=$size, md5='$md5', uploaded=$uploaded, dateAdded=$dateAdded)"
    }

}
