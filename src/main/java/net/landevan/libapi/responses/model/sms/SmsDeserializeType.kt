/*
 * Reads an SMS type name and returns its int code from SmsTypeConstants, so "draft" gives 3 and an
 * unknown name gives 0.
 */
package net.landevan.libapi.responses.model.sms

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

import java.io.IOException

/**
 * Converts a string type to int representation.
 */
class SmsDeserializeType : JsonDeserializer<Int>() {

    @Throws(IOException::class)
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Int? {

        return try {
            SmsTypeConstants.instance.codeOf(p.valueAsString)
        } catch (e: IOException) {
            // If reading the text throws IOException, the token's int value is used instead,
            // defaulting to 1.
            p.getValueAsInt(1)
        }

    }
}
