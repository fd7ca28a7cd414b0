/*
 * Reports a contact total that is fixed at creation, and treats selection as a single on/off flag
 * that setSelected changes; size and declaredSize are always 0.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableContacts private constructor(
    private val availableContacts: Long,
) : IAvailableData {
    /**
     * Starts false, so declaredCount reads 0 until setSelected(true) is called. For example, a
     * total of 120 then reads as 120.
     */
    private var selected = false

    companion object {
        fun create(
            total: Long,
        ): AvailableContacts {
            return AvailableContacts(total)
        }

        fun fromCount(total: Long): AvailableContacts = create(total)
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override val fallbackCount: Long
        get() = availableContacts

    // All contacts count as selected, or none
    override val declaredCount: Long
        get() = if (selected) availableContacts else 0

    override fun size(): Long = 0
    override val declaredSize: Long
        get() = 0
}
