/*
 * One in-flight entry of a browse reply: a since value, an integer status, an item string and a
 * description, with unknown keys skipped and missing keys left at defaults.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.annotation.AnnotationRetention

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Inflight {

    /**
     * Possible values for the [status] field
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status

    companion object

    @JsonProperty("since")
    var since: Int = 0

    @JsonProperty("status")
    var status: Int = 0

    @JsonProperty("item")
    var item: String = ""

    @JsonProperty("description")
    var description: String = ""

    /**
     * Wraps description and item in single quotes and prints since and status as plain numbers;
     * the toString calls on the chars only turn them into strings for concatenation.
     */
    override fun toString(): String {
        return "Inflight{" +
                "description='" + description + '\''.toString() +
                ", since=" + since +
                ", status=" + status +
                ", item='" + item + '\''.toString() +
                '}'.toString()
    }
}
