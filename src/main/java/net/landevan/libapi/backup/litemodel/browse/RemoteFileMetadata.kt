/*
 * Describes one listing entry as file and filename strings, flags, size and MD5, plus two optional
 * strings named iv and adata.
 */
package net.landevan.libapi.backup.litemodel.browse

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Under NON_NULL, iv and adata are left out of serialized JSON when null; every other field has a
 * non-null default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RemoteFileMetadata(
    @JsonProperty("file")
    val file: String = "",
    @JsonProperty("filename")
    val filename: String = "",
    @JsonProperty("flags")
    val flags: Int = 0,
    @JsonProperty("iv")
    val iv: String? = null,
    @JsonProperty("file_size")
    val fileSize: Long = 0,
    @JsonProperty("adata")
    val adata: String? = null,
    @JsonProperty("md5")
    val md5: String = ""
)
