/*
 * Exposes video availability figures through IAvailableData, built only via create, with each
 * value delegated to a caller-supplied lambda that runs on every read, so results are never
 * cached.
 */
package net.landevan.libpersonal.data.domain.available

import net.landevan.libpersonal.features.content.IAvailableData

class AvailableVideos private constructor(
    private val countProvider: LongProvider,
    private val sizeProvider: LongProvider,
    private val selectedProvider: LongProvider,
    private val selectionSizeProvider: LongProvider
) : IAvailableData {
    /**
     * Providers map to differently named members: count to fallbackCount, selection to
     * declaredCount, selection size to declaredSize, and size to size().
     */
    override val fallbackCount: Long
        get() = countProvider.invoke()
    override val declaredCount: Long
        get() = selectedProvider.invoke()
    override val declaredSize: Long
        get() = selectionSizeProvider.invoke()
    override fun size(): Long = sizeProvider.invoke()

    companion object {
        fun create(
            countProvider: LongProvider,
            sizeProvider: LongProvider,
            selectionProvider: LongProvider,
            selectionSizeProvider: LongProvider
        ): AvailableVideos =
            AvailableVideos(
                countProvider = countProvider,
                sizeProvider = sizeProvider,
                selectedProvider = selectionProvider,
                selectionSizeProvider = selectionSizeProvider
            )
    }
}
