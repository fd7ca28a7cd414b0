/*
 * Decodes a LogMessage sent as a JSON string value by parsing that string as its own document.
 */
package net.landevan.libapi.responses.model.logs

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.ObjectMapper

class LogMessageDeserializer : JsonDeserializer<LogMessage>()
{
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): LogMessage
    {
        // Reuses the parser's mapper; a codec other than ObjectMapper fails this cast.
        val mapper = p.codec as ObjectMapper
        return mapper.readValue(p.valueAsString, LogMessage::class.java)
    }
}
