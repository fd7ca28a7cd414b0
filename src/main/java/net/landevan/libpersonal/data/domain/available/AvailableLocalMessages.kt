/*
 * Keeps a message total that is fixed at creation, plus a selected count that starts at 0 and is
 * replaced by setSelected; size and declaredSize are always 0.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableLocalMessages private constructor(
    private val total: Long,
) : IAvailableData {
    private var selected: Long = 0

    companion object {
        fun create(
            total: Long,
        ): AvailableLocalMessages {
            return AvailableLocalMessages(total)
        }

        fun fromCount(total: Long): AvailableLocalMessages = create(total)
    }

    /**
     * Stores the value as given, without checking it against total.
     */
    fun setSelected(selected: Long) {
        this.selected = selected
    }

    override val fallbackCount: Long
        get() = total

    override val declaredCount: Long
        get() = selected

    override fun size(): Long = 0
    override val declaredSize: Long
        get() = 0
}
