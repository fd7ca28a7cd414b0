/*
 * Describes one stored music track as returned by the API, with tag fields such as title, artist,
 * album, genre and bitrate beside the CanBeTrashed properties it overrides. The thumb480 group
 * carries its own md5, flags, adata and iv, separate from the main file's. Equality and hashing
 * use only size, lastModified, file, device and md5, so tag and thumbnail fields never affect
 * whether two tracks match.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.CanBeTrashed

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RemoteMusic : CanBeTrashed {
    @JsonProperty("adata")
    override var adata: String? = null
    @JsonProperty("album")
    var album: String? = null
    @JsonProperty("artist")
    var artist: String? = null
    @JsonProperty("bitrate")
    var bitrate: Long = 0
    @JsonProperty("ctype")
    var contentType: String? = null
    @JsonProperty("copyright")
    var copyright: String? = null
    @JsonProperty("date")
    var date: Long = 0
    @JsonProperty("date_uploaded")
    var dateUploaded: Long = 0
    @JsonProperty("device")
    var device: String? = null
    @JsonProperty("filename")
    override var filename: String? = null
    @JsonProperty("flags")
    override var flags: Int = 0
    @JsonProperty("genre")
    var genre: String? = null
    @JsonProperty("in_trash_since")
    override var inTrashSince: Long = 0
    @JsonProperty("iv")
    override var iv: String? = null
    @JsonProperty("last_modified")
    var lastModified: Long = 0
    @JsonProperty("publisher")
    var publisher: String? = null
    @JsonProperty("file_size")
    override var size: Long = 0
    /**
     * The thumbnail properties are optional and stay null or 0 when the reply lacks them.
     */
    @JsonProperty("thumb_480")
    var thumb480: String? = null
    @JsonProperty("thumb_480_adata")
    var thumb480Adata: String? = null
    @JsonProperty("thumb_480_flags")
    var thumb480Flags: Int = 0
    @JsonProperty("thumb_480_iv")
    var thumb480Iv: String? = null
    @JsonProperty("thumb_480_md5")
    var thumb480Md5: String? = null
    @JsonProperty("title")
    var title: String? = null
    @JsonProperty("file")
    override var file: String = ""
    @JsonProperty("md5")
    override var md5: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance or null is never equal.
        if (other?.javaClass != RemoteMusic::class.java) return false

        other as RemoteMusic

        // For example, two tracks with the same size, lastModified, file, device and md5 but a
        // different title or genre are equal.
        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (file != other.file) return false
        if (device != other.device) return false
        return md5 == other.md5
    }

    override fun hashCode(): Int {
        // Follows the same five fields as equals, so equal tracks hash alike; a null device
        // contributes 0.
        var result = size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + md5.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels the output Music and leaves out the tag and thumbnail fields.
        return "Music(size=$size, file=$file, device=$device, md5=$md5, dateUploaded=$dateUploaded)"
    }

}
