/*
 * Carries three next URLs and the in number from an API reply; absent keys leave empty strings or
 * 0, and unknown keys are ignored.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class MediaUrl : ApiResponse() {

    @JsonProperty("in")
    var `in`: Int = 0
    @JsonProperty("next_url_video")
    var nextUrlVideo: String = ""
    @JsonProperty("next_url_https")
    var nextUrlHttps: String = ""
    @JsonProperty("next_url_music")
    var nextUrlMusic: String = ""
}
