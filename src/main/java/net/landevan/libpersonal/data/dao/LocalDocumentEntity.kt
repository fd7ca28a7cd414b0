/*
 * Describes a local document row whose identity rests on path and md5, and adds a status field
 * that is not part of the ClientDataDocument interface.
 */
package net.landevan.libpersonal.data.dao

class LocalDocumentEntity(
    override var id: Long = 0,
    override var path: String = "",
    override var filename: String = "",
    override var size: Long = 0,
    override var md5: String = "",
    override var mediaId: Long = 0,
    var status: Int = 0,
    override var uploaded: Boolean = false,
    override var dateAdded: Long = 0,
    override var dateTaken: Long = 0
) : ClientDataDocument {

    /**
     * Two default-constructed entities are equal, since both have an empty path and an empty md5.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (path != (other as LocalDocumentEntity).path) return false
        if (md5 != other.md5) return false

        return true
    }

    /**
     * With the defaults, both string hashes are 0, so hashCode gives 0*31+0 = 0, which is
     * consistent with equals.
     */
    override fun hashCode() = path.hashCode() * 31 + md5.hashCode()

    override fun toString(): String {
        return "DocumentDao(path=$path, size=$size, md5='$md5', uploaded=$uploaded, dateAdded=$dateAdded)"
    }
}
