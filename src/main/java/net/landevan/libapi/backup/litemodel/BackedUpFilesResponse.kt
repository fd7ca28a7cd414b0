/*
 * Models a response that groups backed-up file entries into four category lists, where each entry
 * pairs a file string with its MD5 string.
 */
package net.landevan.libapi.backup.litemodel

import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.model.ApiResponse

/**
 * Omitted arguments default to empty lists and a code of -1.
 */
data class BackedUpFilesResponse(
    @JsonProperty("music")
    val music: List<RemoteFileInformation> = emptyList(),
    @JsonProperty("documents")
    val documents: List<RemoteFileInformation> = emptyList(),
    @JsonProperty("videos")
    val videos: List<RemoteFileInformation> = emptyList(),
    @JsonProperty("photos")
    val photos: List<RemoteFileInformation> = emptyList(),

    @JsonProperty("code")
    override var code: Int = -1
) : ApiResponse()
