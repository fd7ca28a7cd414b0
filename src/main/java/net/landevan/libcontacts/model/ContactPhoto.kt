/*
 * Row holding raw bytes, compared by content rather than by array identity.
 */
package net.landevan.libcontacts.model

data class ContactPhoto(val photo: ByteArray) : DataRowBase() {
    companion object {
        fun create(photo: ByteArray?): ContactPhoto {
            // The copy keeps later writes to the caller's array from changing this row; null
            // becomes an empty array.
            val localPhoto = photo?.copyOf() ?: byteArrayOf()
            return ContactPhoto(localPhoto)
        }
    }

    /**
     * The generated equals would compare the array by reference, so equal bytes would not make
     * rows equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactPhoto

        if (!photo.contentEquals(other.photo)) return false

        return true
    }

    /**
     * Hashes by content so it agrees with contentEquals in equals.
     */
    override fun hashCode(): Int {
        return photo.contentHashCode()
    }
}
