/*
 * Converts state to bytes and back; either direction may return null.
 */
package net.landevan.libpersonal.jobs.state

interface StateSerializer {
    fun serialize(state: Any?): ByteArray?
    fun <T> deserialize(bytes: ByteArray?): T?
}
