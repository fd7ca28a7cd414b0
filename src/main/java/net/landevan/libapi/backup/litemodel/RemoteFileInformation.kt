/*
 * Pairs a remote file string with its MD5 string; both default to empty.
 */
package net.landevan.libapi.backup.litemodel

import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteFileInformation(
    @JsonProperty("file")
    val file: String = "",
    @JsonProperty("md5")
    val md5: String = ""
)
