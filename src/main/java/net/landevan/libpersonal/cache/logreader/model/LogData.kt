/*
 * Collects server log messages into two public mutable lists, in call order, without removing
 * duplicates.
 */
package net.landevan.libpersonal.cache.logreader.model

import net.landevan.libapi.responses.model.logs.LogMessage

/** The deleted paths and the renames read from the server log. */
class LogData {
    val deleted: MutableList<String> = mutableListOf()
    val renamed: MutableList<RenameFile> = mutableListOf()

    fun addDeleted(message: LogMessage) {
        deleted.add(message.item)
    }

    fun addRenamed(message: LogMessage) {
        // The message's item becomes from and its destination becomes to.
        renamed.add(RenameFile(message.item, message.destination))
    }
}
