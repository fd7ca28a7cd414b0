/*
 * Jackson model of one SMS that maps JSON keys such as date_sent onto properties. The type travels
 * in JSON as a name string but is stored as an int code, converted through SmsDeserializeType and
 * SmsSerializeType. Equality, hashing and toString depend on key alone.
 */
package net.landevan.libapi.responses.model.sms

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * POJO for deserialized data from deserialized json
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Sms {

    @JsonProperty("body")
    var body: String? = null

    @JsonProperty("date")
    var date: Long = 0

    @JsonProperty("date_sent")
    var dateSent: Long = 0

    @JsonProperty("device")
    var device: String? = null

    @JsonProperty("id")
    var id: Long = 0

    @JsonProperty("key")
    var key: String? = null

    @JsonProperty("read")
    var read: Int = 0

    @JsonProperty("subject")
    var subject: String? = null

    @JsonProperty("type")
    @JsonDeserialize(using = SmsDeserializeType::class)
    @JsonSerialize(using = SmsSerializeType::class)
    var type: Int = 0

    @JsonProperty("address")
    var address: String = ""

    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Classes must match exactly, so a subclass never equals an Sms. All other fields are
        // ignored, so two messages with the same key, or both with a null key, compare equal.
        if (o == null || javaClass != o.javaClass) return false

        val sms = o as Sms?

        return key == sms!!.key
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, which matches equals treating two null keys as equal. The key
        // must not change while the Sms sits in a hashed collection.
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Sms{" +
                "key='" + key +
                '\'' +
                '}'
    }
}
