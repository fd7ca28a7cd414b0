/*
 * A Jackson-bound record of one remote photo, built by deserialization through its mutable
 * properties because the constructor takes no arguments. Each key that is missing from the JSON
 * leaves its property at its initializer: 0 for numbers, an empty string for file and md5, and
 * null otherwise. Unknown keys are ignored, and null properties are left out when the object is
 * written. Equality and hashing depend only on size, lastModified, file, device and md5, so
 * thumbnails, dates, dimensions and trash state never affect them.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.CanBeTrashed

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
class RemotePhoto(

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

  @JsonProperty("thumb_1280")
  var thumb1280: String? = null

  @JsonProperty("thumb_1280_iv")
  var thumb1280Iv: String? = null

  @JsonProperty("ctype")
  var contentType: String? = null

  /**
   * Two photos that differ only in fields outside these five, such as inTrashSince or thumb480,
   * compare equal. The javaClass check means an instance of a subclass is never equal to a plain
   * RemotePhoto.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as RemotePhoto

    if (size != other.size) return false
    if (lastModified != other.lastModified) return false
    if (file != other.file) return false
    if (device != other.device) return false
    if (md5 != other.md5) return false

    return true
  }

  /**
   * Uses the same five fields as equals, so equal objects hash alike. A null device adds 0 instead
   * of failing.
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
   * Prints only a subset of the fields, so two unequal photos can print the same text if they
   * differ only in lastModified.
   */
  override fun toString(): String
      = "Photo(size=$size, file=$file, device=$device, md5=$md5, dateUploaded=$dateUploaded)"
}
