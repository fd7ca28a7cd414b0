/*
 * Jackson model of a contacts reply that adds a device, a contact total and a list of active
 * contact integers to the inherited code and description.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
class ActiveContactsResponse : ApiResponse() {

    @JsonProperty("device")
    var device: String? = null

    @JsonProperty("total_contacts")
    var totalContacts: Int = 0

    @JsonProperty("active_contacts")
    var activeContacts: List<Int> = mutableListOf()

    override fun toString() =
            "ActiveContactsResponse{totalContacts=$totalContacts, activeContacts=$activeContacts, device='$device'}"
}
