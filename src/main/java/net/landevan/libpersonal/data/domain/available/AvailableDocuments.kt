/*
 * Gives document totals and selection figures by calling four lambdas passed in by the caller, one
 * for each IAvailableData member. Each lambda runs every time its member is read, so the values
 * follow whatever state the lambdas read.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableDocuments(
    // 统计
    private val countProvider: () -> Long,
    private val sizeProvider: () -> Long,
    // 选中
    private val selectedProvider: () -> Long,
    private val selectionSizeProvider: () -> Long,
) : IAvailableData {

    companion object {
        /**
         * Works the same as the public constructor, except that the third argument is named
         * selectionProvider and is stored in selectedProvider.
         */
        fun create(
            countProvider: () -> Long,
            sizeProvider: () -> Long,
            selectionProvider: () -> Long,
            selectionSizeProvider: () -> Long,
        ): AvailableDocuments {
            return AvailableDocuments(
                countProvider = countProvider,
                sizeProvider = sizeProvider,
                selectedProvider = selectionProvider,
                selectionSizeProvider = selectionSizeProvider,
            )
        }
    }

    override val fallbackCount: Long
        get() = countProvider()

    override val declaredCount: Long
        get() = selectedProvider()

    override fun size(): Long = sizeProvider()

    override val declaredSize: Long
        get() = selectionSizeProvider()

}
