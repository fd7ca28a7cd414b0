/*
 * Models a directory listing response as five lists of file metadata, one of which holds
 * subdirectories, and reports whether the listing has no entries.
 */
package net.landevan.libapi.backup.litemodel.browse

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libapi.responses.model.ApiResponse

/**
 * Unknown JSON keys are skipped when reading, so extra response fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class BrowseDirectoryResponse(
    @JsonProperty("music")
    val music: List<RemoteFileMetadata> = emptyList(),
    @JsonProperty("documents")
    val documents: List<RemoteFileMetadata> = emptyList(),
    @JsonProperty("directories")
    val directories: List<RemoteFileMetadata> = emptyList(),
    @JsonProperty("videos")
    val videos: List<RemoteFileMetadata> = emptyList(),
    @JsonProperty("photos")
    val photos: List<RemoteFileMetadata> = emptyList()
) : ApiResponse() {
    /**
     * True only if all five lists are empty; a listing with a single subdirectory returns false.
     */
    fun isEmpty(): Boolean {
        return music.isEmpty() && documents.isEmpty() && directories.isEmpty() && videos.isEmpty() && photos.isEmpty()
    }
}
