/*
 * Jackson-mapped email entry holding an address, a preference and a type, with equality and
 * hashing over all three, so identical entries compare equal.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libcommon.model.contacts.IEmail

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Email: IEmail {

    @JsonProperty("email")
    override var email: String = ""

    @JsonProperty("pref")
    override var pref: Int = 0

    @JsonProperty("type")
    override var type: String = ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class; null returns false.
        if (other?.javaClass != javaClass) return false

        other as Email

        if (email != other.email) return false
        if (pref != other.pref) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        // Folds the fields in the same order as equals; email "", pref 2 and type "" give
        // (0*31+2)*31+0 = 62.
        result = 31 * result + pref
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // Unlike the other entry classes, this prints its values without quotes.
        return "Email(" +
                "email=" + email +
                ", pref=" + pref +
                ", type=" + type +
                ')'.toString()
    }
}
