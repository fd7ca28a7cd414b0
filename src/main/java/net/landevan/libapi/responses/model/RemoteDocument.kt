/*
 * Describes one stored document as returned by the API and fulfils the CanBeTrashed contract
 * through its override properties. Equality and hashing look only at size, lastModified, file,
 * device and md5. Two instances that differ only in filename, flags, dates or trash state
 * therefore count as the same document in sets and maps.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.CanBeTrashed

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RemoteDocument : CanBeTrashed {
    @JsonProperty("adata")
    override var adata: String? = null
    @JsonProperty("ctype")
    var contentType: String? = null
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
    @JsonProperty("in_trash_since")
    override var inTrashSince: Long = 0
    @JsonProperty("iv")
    override var iv: String? = null
    @JsonProperty("last_modified")
    var lastModified: Long = 0
    @JsonProperty("file_size")
    override var size: Long = 0
    @JsonProperty("file")
    override var file: String = ""
    @JsonProperty("md5")
    override var md5: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class instead of an is check, so a subclass never equals a
        // RemoteDocument; a null other also fails here because null?.javaClass is null.
        if (other?.javaClass != RemoteDocument::class.java) return false

        other as RemoteDocument

        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (file != other.file) return false
        if (device != other.device) return false
        return md5 == other.md5
    }

    override fun hashCode(): Int {
        // Mixes the same five fields that equals compares, multiplying by 31 at each step, so
        // equal documents hash alike; a null device adds 0.
        var result = size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + md5.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels the output Document and shows only some of the fields.
        return "Document(size=$size, file=$file, device=$device, md5=$md5, dateUploaded=$dateUploaded)"
    }

}
