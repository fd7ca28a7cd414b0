/*
 * Extends ApiResponse with a device string and a list of integers under "updated". Unknown keys
 * are ignored, and null device is left out when the object is written.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
class UpdatedContactsResponse : ApiResponse() {
  @JsonProperty("device")
  var device: String? = null

  /**
   * The list starts empty and mutable, so it is an empty list, not null, when "updated" is absent.
   */
  @JsonProperty("updated")
  var updated: MutableList<Int> = mutableListOf()
}
