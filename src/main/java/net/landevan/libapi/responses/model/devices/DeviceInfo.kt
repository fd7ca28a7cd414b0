/*
 * Per-device details held as DeviceDto.devices values; JSON friendly_name and type bind here,
 * written in that order, defaulting to empty and 0.
 */
package net.landevan.libapi.responses.model.devices

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("friendly_name", "type")
data class DeviceInfo (
    @JsonProperty("friendly_name") var friendlyName: String = "",
    @JsonProperty("type") var type: Int = 0
)
