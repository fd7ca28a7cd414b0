/*
 * Response body holding the contacts list; each element is bound as a Contact, and unknown keys
 * are skipped instead of failing.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class ContactResponse: ApiResponse() {

    @JsonProperty("contacts")
    var contacts: MutableList<Contact> = mutableListOf()

    /**
     * Prints the inherited code next to the contacts; no other base-class fields are shown.
     */
    override fun toString(): String {
        return "ContactResponse{" +
                "contacts=" + contacts +
                ", code=" + super.code +
                '}'.toString()
    }
}
