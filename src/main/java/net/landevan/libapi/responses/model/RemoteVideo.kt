/*
 * A Jackson-bound record of one remote video. It is filled the same way as the photo record:
 * through its mutable properties, with missing keys left at their initializers, unknown keys
 * ignored and nulls left out when the object is written. It has no 1280 thumbnail but adds three
 * transcoded fields. Equality and hashing use the same five fields as the photo record: size,
 * lastModified, file, device and md5.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.CanBeTrashed
import net.landevan.libcommon.state.FileStatus

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
class RemoteVideo(

) : CanBeTrashed {
  @JsonProperty("file_size")
  override var size = 0L

  @JsonProperty("file")
  override var file = ""

  @JsonProperty("md5")
  override var md5 = ""

  @JsonProperty("device")
  var device: String? = null

  @JsonProperty("iv")
  override var iv: String? = null

  @JsonProperty("adata")
  override var adata: String? = null

  @JsonProperty("filename")
  override var filename: String? = null

  @JsonProperty("flags")
  @get:FileStatus.Flags
  override var flags = 0

  @JsonProperty("date_uploaded")
  var dateUploaded = 0L

  @JsonProperty("in_trash_since")
  override var inTrashSince = 0L

  @JsonProperty("date")
  var date = 0L

  @JsonProperty("last_modified")
  var lastModified = 0L

  @JsonProperty("width")
  var width = 0L

  @JsonProperty("height")
  var height = 0L

  @JsonProperty("thumb_480")
  var thumb480: String? = null

  @JsonProperty("thumb_480_iv")
  var thumb480Iv: String? = null

  @JsonProperty("transcoded")
  var transcoded: String? = null

  @JsonProperty("transcoded_iv")
  var transcodedIv: String? = null

  /**
   * Unlike size, this field is read as a String, so no numeric parsing takes place here.
   */
  @JsonProperty("transcoded_file_size")
  var transcodedFileSize: String? = null

  @JsonProperty("ctype")
  var contentType: String? = null

  /**
   * Transcoded fields, thumbnails and trash state are ignored here. A video and its transcoded
   * variant therefore compare equal when the five compared fields match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as RemoteVideo

    if (size != other.size) return false
    if (lastModified != other.lastModified) return false
    if (file != other.file) return false
    if (device != other.device) return false
    if (md5 != other.md5) return false

    return true
  }

  /**
   * Mirrors equals field for field. A null device adds 0.
   */
  override fun hashCode(): Int {
    var result = size.hashCode()
    result = 31 * result + lastModified.hashCode()
    result = 31 * result + file.hashCode()
    result = 31 * result + (device?.hashCode() ?: 0)
    result = 31 * result + md5.hashCode()
    return result
  }

  /**
   * Labelled "Video" and prints only a subset of the fields, not the transcoded data.
   */
  override fun toString(): String
      = "Video(size=$size, file=$file, device=$device, md5=$md5, dateUploaded=$dateUploaded)"
}
