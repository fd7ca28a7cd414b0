/*
 * Gives photo totals and selection figures by calling four lambdas passed to create. Each one runs
 * on every read of its member, so the values follow whatever those lambdas read at that moment.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailablePhotos private constructor(
    // 统计
    private var countProvider: () -> Long,
    private var sizeProvider: () -> Long,
    // 选中
    private var selectionProvider: () -> Long,
    private var selectionSizeProvider: () -> Long,
) : IAvailableData {

    companion object {
        /**
         * This is the only entry point, because the constructor is private. selectionProvider
         * drives declaredCount, and selectionSizeProvider drives declaredSize.
         */
        fun create(
            countProvider: () -> Long,
            sizeProvider: () -> Long,
            selectionProvider: () -> Long,
            selectionSizeProvider: () -> Long,
        ): AvailablePhotos {
            return AvailablePhotos(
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
        get() = selectionProvider()

    override fun size(): Long = sizeProvider()

    override val declaredSize: Long
        get() = selectionSizeProvider()

}
