/*
 * Writes an SMS type int as its name string, so 2 becomes "sent"; null is treated as 0, and an
 * unmapped code such as 9 is written as "sync".
 */
package net.landevan.libapi.responses.model.sms

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

import java.io.IOException

/**
 * Converts an SMS type int to its string representation.
 */
class SmsSerializeType : JsonSerializer<Int>() {
    @Throws(IOException::class)
    override fun serialize(integer: Int?, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(SmsTypeConstants.instance.getType(integer ?: 0))
    }
}
