/*
 * Holds one browse reply: quota and usage figures, queue length, a metadata version, separate
 * lists of remote photos, videos, music and documents, plus in-flight items and permanent
 * failures, with unknown keys skipped and missing ones left at defaults.
 */
package net.landevan.libapi.responses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents the data obtained via a browse call which arrives from the cloud.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class BrowseData : ApiResponse() {

    @JsonProperty("disk_quota")
    var diskQuota: String? = null

    @JsonProperty("disk_usage")
    var diskUsage: DiskUsage? = null

    /**
     * Stays 0 when items_in_queue is absent.
     */
    @JsonProperty("items_in_queue")
    var itemsInQueue: Long = 0L

    @JsonProperty("metadata_version")
    var metadataVersion: String? = null

    /**
     * Each list starts empty, so a reply that lacks the array yields an empty list rather than
     * null.
     */
    @JsonProperty("photos")
    var photos: List<RemotePhoto> = mutableListOf()

    @JsonProperty("videos")
    var videos: List<RemoteVideo> = mutableListOf()

    @JsonProperty("music")
    var music: List<RemoteMusic> = mutableListOf()

    @JsonProperty("documents")
    var documents: List<RemoteDocument> = mutableListOf()

    @JsonProperty("inflight_objects")
    var inflightObjects: List<Inflight> = mutableListOf()

    /**
     * Keyed by string with a Long value each, and empty when the key is absent.
     */
    @JsonProperty("permanent_failures")
    var permanentFailures: Map<String, Long> = hashMapOf()

    override fun toString() =
            "BrowseData(photos=$photos, videos=$videos, metadataVersion=$metadataVersion, documents=$documents, " +
                    " diskQuota=$diskQuota, music=$music, diskUsage=$diskUsage, inflightObjects=$inflightObjects, " +
                    " permanentFailures=$permanentFailures, itemsInQueue=$itemsInQueue)"
}
