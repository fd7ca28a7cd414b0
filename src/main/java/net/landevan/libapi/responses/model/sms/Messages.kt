/*
 * Holds an SMS list response read by Jackson, with the count under "total" and the Sms entries
 * under "messages"; unknown JSON fields are ignored and null fields are left out when writing.
 */
package net.landevan.libapi.responses.model.sms

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.model.ApiResponse

/**
 * Model class for SMS message list responses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Messages : ApiResponse() {

    @JsonProperty("total")
    var total: Long = 0

    @JsonProperty("messages")
    var messages: MutableList<Sms>

    init {
        // Starts as an empty mutable list, so it is non-null even when the JSON has no "messages"
        // entry.
        messages = ArrayList<Sms>()
    }

    override fun toString(): String {
        return "Messages{" +
                "messages=" + messages +
                ", total=" + total +
                '}'
    }
}
