/*
 * Jackson-mapped URL entry of a contact, with value equality over url and type; unknown keys
 * inside an entry are ignored.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libcommon.model.contacts.IContactUrl

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class ContactUrl: IContactUrl {

    @JsonProperty("url")
    override var url: String = ""

    @JsonProperty("type")
    override var type: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class; null or subclass arguments are never equal.
        if (other?.javaClass != javaClass) return false

        other as ContactUrl

        // Both comparisons are case-sensitive string equality.
        if (url != other.url) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals, so equal objects hash alike; an empty url and an empty type yield 31*0+0
        // = 0.
        var result = url.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "contactUrls{" +
                "url='" + url + '\''.toString() +
                ", type='" + type + '\''.toString() +
                '}'.toString()
    }

}
