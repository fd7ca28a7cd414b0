/*
 * Jackson-mapped phone entry holding a number, a preference and a type, compared and hashed over
 * all three fields, so two entries with identical values are equal.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libcommon.model.contacts.IContactNumber

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class ContactNumber : IContactNumber {

    @JsonProperty("num")
    override var num: String = ""

    @JsonProperty("pref")
    override var pref: Int = 0

    @JsonProperty("type")
    override var type: String = ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class; a null or subclass argument returns false.
        if (other?.javaClass != javaClass) return false

        other as ContactNumber

        if (num != other.num) return false
        if (pref != other.pref) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = num.hashCode()
        // pref is an Int, so it is added as is; num "", pref 1 and type "" give (31*0+1)*31+0 =
        // 31.
        result = 31 * result + pref
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "contactNumber{" +
                "num='" + num + '\''.toString() +
                ", pref=" + pref +
                ", type='" + type + '\''.toString() +
                '}'.toString()
    }
}
