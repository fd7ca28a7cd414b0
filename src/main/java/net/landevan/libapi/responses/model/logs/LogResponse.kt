/*
 * Top-level log response mapped by Jackson: status code, description, start and end strings, and
 * the logdata entries, with unknown keys ignored.
 */
package net.landevan.libapi.responses.model.logs

import android.annotation.SuppressLint
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class LogResponse
{
    @JsonProperty("code")
    var code: Int = 0
    @SuppressLint("UseSparseArrays")
    @JsonProperty("description")
    var description: String = ""
    // Starts empty, so a reply without logdata yields an empty list rather than null.
    @JsonProperty("logdata")
    var logdata: MutableList<Logdatum> = mutableListOf()
    @JsonProperty("end")
    var end: String = ""
    @JsonProperty("start")
    var start: String = ""
}
