/*
 * Holds one log message: an integer action plus destination and item strings, which
 * LogMessageDeserializer reads from JSON text stored as a string value.
 */
package net.landevan.libapi.responses.model.logs

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class LogMessage
{
    @JsonProperty("action")
    var action: Int = 0
    @JsonProperty("destination")
    var destination: String = ""
    @JsonProperty("item")
    var item: String = ""
}
