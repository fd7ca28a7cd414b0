/*
 * Holds one nullable string for each fixed JSON key. Every key that is absent stays null, and with
 * NON_NULL that null property is left out again when the object is written. Unknown keys are
 * ignored, so added server entries don't break parsing.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
class Scripts(

) {
  @JsonProperty(value = "browse")
  var browse: String? = null

  @JsonProperty(value = "createdir")
  var createdir: String? = null

  @JsonProperty(value = "createpath")
  var createpath: String? = null

  @JsonProperty(value = "delete")
  var delete: String? = null

  @JsonProperty(value = "getfile")
  var getfile: String? = null

  @JsonProperty(value = "getlogs")
  var getlogs: String? = null

  @JsonProperty(value = "getmusic")
  var getmusic: String? = null

  @JsonProperty(value = "getvideo")
  var getvideo: String? = null

  @JsonProperty(value = "listdevices")
  var listdevices: String? = null

  @JsonProperty(value = "location")
  var location: String? = null

  @JsonProperty(value = "login")
  var login: String? = null

  @JsonProperty(value = "logout")
  var logout: String? = null

  @JsonProperty(value = "ping")
  var ping: String? = null

  @JsonProperty(value = "removefile")
  var removefile: String? = null

  @JsonProperty(value = "updatecontacts")
  var updatecontacts: String? = null

  @JsonProperty(value = "upload")
  var upload: String? = null
}
