/*
 * Jackson-mapped address entry made of a list of string lines plus a type; unknown JSON keys are
 * ignored, and equality covers both fields.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libcommon.model.contacts.IAddress

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Address : IAddress {

    @JsonProperty("address")
    override var address: MutableList<String> = mutableListOf()

    @JsonProperty("type")
    override var type: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance or null is never equal.
        if (other?.javaClass != javaClass) return false

        other as Address

        // List equality goes element by element in order, so the same lines reordered do not
        // match.
        if (address != other.address) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields as equals; an empty list (hash 1) with an empty type (hash 0)
        // gives 31*1+0 = 31.
        var result = address.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Address{" +
                "address=" + address +
                ", type='" + type + '\''.toString() +
                '}'.toString()
    }
}
