/*
 * Reports a message total fixed at creation, and a selected count taken from a lambda on every
 * read of declaredCount; size and declaredSize are always 0.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableMessages private constructor(
    private val total: Long,
    private val selection: () -> Long,
) : IAvailableData {

    companion object {
        fun create(
            total: Long,
            selection: () -> Long
        ): AvailableMessages {
            return AvailableMessages(total, selection)
        }
    }

    override val fallbackCount: Long
        get() = total

    override val declaredCount: Long
        get() = selection()

    override fun size(): Long = 0

    override val declaredSize: Long
        get() = 0

}
