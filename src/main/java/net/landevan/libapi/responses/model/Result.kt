/*
 * Holds a code and an optional description from a JSON object. The code stays 0 when its key is
 * absent, and unknown keys are ignored.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
class Result(

) {
  @JsonProperty(value = "code")
  var code: Long = 0

  @JsonProperty(value = "description")
  var description: String? = null
}
