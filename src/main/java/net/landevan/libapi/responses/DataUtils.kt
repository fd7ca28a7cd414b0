/*
 * Reduces in-flight entries to the decoded names of items not yet in a final status.
 */
package net.landevan.libapi.responses

import net.landevan.libapi.responses.model.Inflight
import net.landevan.libcommon.text.urlDecode
import timber.log.Timber

private val Inflight.isNotFinalStatus: Boolean get() = status != -25 && status != 200 && status != -304

fun List<Inflight>.getInflightQueue(): List<String> {
    val items = this
        .filter { it.since < 600 }
        .map {
            val decodeItem = it.item.urlDecode()
            // Writes the decoded name back into each entry, so the caller's objects are changed.
            it.item = decodeItem
            it
        }
        .groupBy { it.item }
        .mapValues { (_, value) -> value.sortedBy { it.since } }
        .map { (_, value) -> value.first() }
        .filter { it.isNotFinalStatus }
        .map { it.item }

    Timber.d("${items.size} items currently inflight")

    return items
}

/** getInflightQueue of the given in-flight list. */
@JvmName("inflightQueueOf")
fun getInflightQueue(data: List<Inflight>): List<String> = data.getInflightQueue()
