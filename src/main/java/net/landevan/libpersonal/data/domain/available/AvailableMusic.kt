/*
 * Gives music totals and selection figures by calling four lambdas passed to create, one for each
 * IAvailableData member. Each lambda runs every time its member is read, and nothing is cached.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableMusic private constructor(
    // 统计
    private var countProvider: () -> Long,
    private var sizeProvider: () -> Long,
    // 选中
    private var selectedProvider: () -> Long,
    private var selectionSizeProvider: () -> Long,
) : IAvailableData {

    companion object {
        /**
         * This is the only way to build an instance, since the constructor is private; the
         * arguments are passed through in the same order.
         */
        fun create(
            countProvider: () -> Long,
            sizeProvider: () -> Long,
            selectionProvider: () -> Long,
            selectionSizeProvider: () -> Long,
        ): AvailableMusic {
            return AvailableMusic(
                countProvider,
                sizeProvider,
                selectionProvider,
                selectionSizeProvider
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
