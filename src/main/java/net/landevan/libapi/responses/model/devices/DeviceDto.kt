package net.landevan.libapi.responses.model.devices

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import net.landevan.libapi.responses.model.ApiResponse

/**
 * A class for mapping the response of a request to the "devices" API endpoint.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("description", "directory_listing", "code", "devices")
class DeviceDto : ApiResponse()
{
    /**
     * Server response:
     *
     * Mapping of device names (not "friendly names"!) to the remote device.
     */
    @JsonProperty("devices")
    @get:JsonProperty("devices")
    @set:JsonProperty("devices")
    var devices: MutableMap<String, DeviceInfo> = hashMapOf()


    /**
     * Prints the devices map followed by the parent response's own text.
     */
    override fun toString(): String
    {
        return "Device(devices=$devices) ${super.toString()}"
    }
}
