/*
 * Holds one local audio file's record, with the shared document fields it overrides plus title,
 * artist, duration, album and status. Identity rests on path and md5 alone, so equals and hashCode
 * agree, and two records with the same path and md5 collapse in sets and maps whatever their ids
 * or upload flags.
 */
package net.landevan.libpersonal.data.dao

import net.landevan.libpersonal.data.model.AudioFileModel

class LocalMusicEntity(
        override var id: Long = 0,

        override var path: String = "",

        override var filename: String = "",

        var title: String? = null,

        var artist: String? = null,

        var duration: Long = 0,

        override var size: Long = 0,

        override var md5: String = "",

        override var mediaId: Long = 0,

        var albumId: Long = 0,

        var status: Int = 0,

        override var uploaded: Boolean = false,

        override var dateAdded: Long = 0,

        override var dateTaken: Long = 0
) : ClientDataDocument, AudioFileModel {

    /**
     * Uses javaClass, so an instance of a subclass never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LocalMusicEntity

        if (path != other.path) return false
        return if (md5 != other.md5) false else true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + md5.hashCode()
        return result
    }

    /**
     * Always reads as empty, and any assignment throws IllegalStateException through error.
     */
    override var file: String
        get() = ""
        set(value) {
            error("someone tried to set the value $value to the unsupported property")
        }

    override fun toString(): String {
        return "MusicDao(path=$path, size=$size, md5='$md5', uploaded=$uploaded, dateAdded=$dateAdded)"
    }
}
