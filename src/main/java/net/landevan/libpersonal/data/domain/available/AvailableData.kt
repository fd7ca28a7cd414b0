/*
 * Holds a count and a size that create() always sets to 0. Its selected count comes from a
 * SelectionProvider that callers attach later through the public selectionProvider property.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableData private constructor(
    count: Long,
    private val totalSize: Long,
) : IAvailableData {

    override val fallbackCount: Long = count

    var selectionProvider: SelectionProvider? = null

    companion object {
        fun create(): AvailableData {
            return AvailableData(0, 0)
        }

        fun empty(): AvailableData = create()
    }

    interface SelectionProvider {
        val selectedCount: Long
    }

    /**
     * Reads 0 while no provider is set, and otherwise asks the provider again on each access.
     */
    override val declaredCount: Long
        get() = selectionProvider?.selectedCount ?: 0

    override fun size(): Long = totalSize
    override val declaredSize: Long
        get() = 0

}
