/*
 * Gives the Jackson shapes of the backup endpoints' replies and the files of one backup page. Each
 * reply class extends ApiResponse and skips unknown JSON keys. Every field starts empty, so a
 * reply that omits a key leaves an empty string, list or map rather than null.
 */
package net.landevan.libapi.responses.model.backup

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.RemoteDocument
import net.landevan.libapi.responses.model.RemoteMusic
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libapi.responses.model.RemoteVideo

/** One backup of a device, under its label. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BackupModel {
    @JsonProperty("device")
    var device: String = ""

    @JsonProperty("label")
    var label: String = ""
}

/** The backups that list_backups finds. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BackupResponse : ApiResponse() {
    @JsonProperty("labels")
    var labels: List<BackupModel> = emptyList()
}

/** The last backup of each device. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BackupsByDeviceResponse : ApiResponse() {
    @JsonProperty("labels")
    var labels: List<BackupModel> = emptyList()
}

/** The label of the device's last backup. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LabelResponse : ApiResponse() {
    @JsonProperty("previous_label")
    var previousLabel: String = ""
}

/** The result of same_file for each source path. */
@JsonIgnoreProperties(ignoreUnknown = true)
class SameFileResponse : ApiResponse() {
    /**
     * Each value is read as a bare ApiResponse, so a path's entry carries only the fields
     * ApiResponse declares.
     */
    @JsonProperty("properties")
    var properties: Map<String, ApiResponse> = emptyMap()
}

/** The files of one page of a backup, by kind. */
class BackedUpContent(
    val photos: List<RemotePhoto>,
    val videos: List<RemoteVideo>,
    val music: List<RemoteMusic>,
    val documents: List<RemoteDocument>
) {
    /**
     * True only when all four lists are empty; one file of any kind makes the page non-empty.
     */
    fun isEmpty() = photos.isEmpty() && videos.isEmpty() && music.isEmpty() && documents.isEmpty()
}
