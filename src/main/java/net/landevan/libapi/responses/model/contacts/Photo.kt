/*
 * Jackson-mapped photo holding data and type strings, ignoring unknown JSON properties on input
 * and omitting null fields on output; equality and hashing both use the two fields, treating null
 * as equal to null.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Photo
{
    @JsonProperty("data")
    var data: String? = null

    @JsonProperty("type")
    var type: String? = null

    override fun toString(): String
    {
        return "Photo{" +
                "data='" + data + '\'' +
                ", type='" + type + '\'' +
                '}'
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Photo

        if (data != other.data) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int
    {
        // A null field hashes as 0, so a Photo with both fields null hashes to 0.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
