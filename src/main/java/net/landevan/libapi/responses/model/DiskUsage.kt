/*
 * Disk usage block nested in BrowseData: size in bytes, kilobytes and megabytes, plus trash bytes,
 * a path and a code of its own.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class DiskUsage {
    @JsonProperty("bytes")
    var bytes: Long = 0L

    /**
     * Separate from the enclosing response's code, because this class does not extend ApiResponse.
     */
    @JsonProperty("code")
    var code: Int = 0

    @JsonProperty("kilobytes")
    var kilobytes: Long = 0L

    @JsonProperty("megabytes")
    var megabytes: Double = 0.0

    @JsonProperty("trash_bytes")
    var trashBytes: Long = 0L

    @JsonProperty("path")
    var path: String = ""

}
