/*
 * Delete reply: the inherited code and description plus a list of Result entries, with unknown
 * keys ignored.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class DeleteResponse : ApiResponse() {

    @JsonProperty("result")
    var result: List<Result> = mutableListOf()

    /**
     * Embeds ApiResponse's toString, so code and description appear inside the braces.
     */
    override fun toString() = "DeleteResponse{" +
            super.toString() +
            ", result=" + result +
            '}'
}
