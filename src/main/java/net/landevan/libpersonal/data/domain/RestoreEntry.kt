/*
 * Restore screen row with two ways to build it: Builder.asComplete() for a real row, which
 * requires availableData, and dummy() for a placeholder. icon and title are private fields read
 * through icon() and title(), while defaultInfo, availableData and dummy are plain properties.
 */
package net.landevan.libpersonal.data.domain

import net.landevan.libpersonal.data.domain.available.AvailableData
import net.landevan.libpersonal.features.content.IAvailableData

/**
 * One category row of the device restore screen: its icon and title resources, the text shown
 * when it holds nothing, and the data it offers. A dummy row has none of these and is only a
 * placeholder. Built through make() ... asComplete(), or dummy().
 */
class RestoreEntry private constructor(
    private val icon: Int,
    private val title: Int,
    val defaultInfo: Int,
    val availableData: IAvailableData,
    val dummy: Boolean,
) {

    /**
     * These are accessor functions rather than properties, so callers write entry.icon() and
     * entry.title().
     */
    fun icon(): Int = icon

    fun title(): Int = title

    class Builder {
        private var icon: Int = 0
        private var title: Int = 0
        private var defaultInfo: Int = 0
        /**
         * Null until setAvailableData is called. asComplete() throws IllegalStateException if it
         * is still null, while the resource ids may stay 0.
         */
        private var availableData: IAvailableData? = null

        fun setIcon(icon: Int) = apply { this.icon = icon }

        fun setTitle(title: Int) = apply { this.title = title }

        fun setDefaultInfo(defaultInfo: Int) = apply { this.defaultInfo = defaultInfo }

        fun setAvailableData(availableData: IAvailableData) = apply { this.availableData = availableData }

        /**
         * Throws when no data was given, since every real row shows its data's count.
         */
        fun asComplete() = RestoreEntry(
            icon, title, defaultInfo, checkNotNull(availableData) { "availableData is required" }, false
        )
    }

    companion object {
        fun make() = Builder()

        /**
         * A placeholder row with empty data.
         */
        fun dummy() = RestoreEntry(0, 0, 0, AvailableData.empty(), true)
    }
}
