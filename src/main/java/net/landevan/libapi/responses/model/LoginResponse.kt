/*
 * Holds the decoded body of a login reply. Jackson builds it with the no-argument constructor and
 * then sets each property whose JSON key is present, so a missing key keeps the default written
 * here: 0, false, an empty string or an empty list. Unknown keys are skipped instead of failing
 * the read. On writing, versionFrom is the only property declared here that can be left out as
 * null.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class LoginResponse : ApiResponse() {
    @JsonProperty("account_time_left")
    var accountTimeLeft: Long = 0
    @JsonProperty("force_update_app")
    var forceUpdateApp: Boolean = false
    @JsonProperty("id")
    var id: Long = 0
    @JsonProperty("last_login")
    var lastLogin: Int = 0
    @JsonProperty("now")
    var now: Long = 0
    @JsonProperty("update_app")
    var updateApp: Boolean = false
    @JsonProperty("version_from")
    var versionFrom: String? = null
    @JsonProperty("version_ok")
    var versionOk: Int = 0
    @JsonProperty("quota")
    var quota: String = ""
    @JsonProperty("session_id")
    var sessionId: String = ""
    @JsonProperty("inflights")
    var inflights: List<String> = ArrayList()
    @JsonProperty("backend")
    var backend: String = ""
    @JsonProperty("inflightt")
    var inflightt: List<String> = ArrayList()
    @JsonProperty("key")
    var key: String = ""
    @JsonProperty("inflighto")
    var inflighto: List<String> = ArrayList()
    @JsonProperty("inflightd")
    var inflightd: List<String> = ArrayList()
    @JsonProperty("scripts")
    var scripts: Scripts = Scripts()
    @JsonProperty("display_username")
    var displayUsername: String = ""
    @JsonProperty("username")
    var username: String = ""
    /**
     * Bound to the http_user_agent key, so the Kotlin name and the JSON name differ.
     */
    @JsonProperty("http_user_agent")
    var userAgent: String = ""
}
