/*
 * Response body whose string entries sit under the JSON key list, written after description and
 * code; the list starts empty, so it serializes as [] rather than being dropped.
 */
package net.landevan.libapi.responses.model.collections

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

import net.landevan.libapi.responses.model.ApiResponse

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("description", "code", "list")
class FilesWithTagResponse : ApiResponse() {

    @JsonProperty("list")
    @get:JsonProperty("list")
    @set:JsonProperty("list")
    var list: MutableList<String> = ArrayList()

}
