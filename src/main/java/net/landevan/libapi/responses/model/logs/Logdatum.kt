/*
 * One log entry with a numeric date, a revision and its message, whose logmsg value is decoded
 * through LogMessageDeserializer.
 */
package net.landevan.libapi.responses.model.logs

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Logdatum
{
    @JsonProperty("date")
    var date: Long = 0L
    // If the JSON lacks logmsg, reading this property throws UninitializedPropertyAccessException.
    @JsonProperty("logmsg")
    @JsonDeserialize(using = LogMessageDeserializer::class)
    lateinit var logmsg: LogMessage
    @JsonProperty("revision")
    var revision: Long = 0L
}
