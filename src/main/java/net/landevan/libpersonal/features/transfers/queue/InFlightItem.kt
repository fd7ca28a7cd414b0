package net.landevan.libpersonal.features.transfers.queue

/**
 * A file the server reports as still being processed after its upload: the cache marks the row
 * with this hash as in processing.
 */
data class InFlightItem(val hash: String, val mediaId: Long, val path: String?)
