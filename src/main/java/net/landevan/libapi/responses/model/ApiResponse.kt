/*
 * Base of every response model: Jackson fills code and description, and the response checks treat
 * any code other than 200 as a failure carrying description.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Serializing writes description before code and leaves out null values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("description", "code")
open class ApiResponse {

    @JsonProperty("code")
    open var code: Int = 0

    @JsonProperty("description")
    open var description: String = ""


    override fun toString() =
            "ApiResponse(code=$code, description='$description')"

}
