/*
 * Turns state objects into bytes and back with standard Java object serialization.
 */
package net.landevan.libpersonal.jobs.state

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class JavaSerializer : StateSerializer {
    override fun serialize(state: Any?): ByteArray? {
        if (state == null) return null
        return ByteArrayOutputStream().use {
            ObjectOutputStream(it).writeObject(state)
            it.toByteArray()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialize(bytes: ByteArray?): T? {
        // Null or empty input returns null without opening a stream. Otherwise the cast to T is
        // unchecked, so a wrong type fails only where the caller uses the result.
        if (bytes == null || bytes.isEmpty()) return null
        return ObjectInputStream(ByteArrayInputStream(bytes)).use {
            it.readObject() as T
        }
    }
}
