/*
 * Response body holding tag strings under the key tags, written after description and code;
 * NON_NULL drops null fields, but an empty tags list still serializes as [].
 */
package net.landevan.libapi.responses.model.collections

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

import net.landevan.libapi.responses.model.ApiResponse

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("description", "code", "tags")
class AllTagsResponse : ApiResponse() {

    @JsonProperty("tags")
    @get:JsonProperty("tags")
    @set:JsonProperty("tags")
    var tags: MutableList<String> = mutableListOf()

}
