/*
 * Row model for the backup screen that can only be made through the builder. Each setter returns
 * the builder for chaining, and build() assembles the row.
 */
package net.landevan.libpersonal.data.domain

import net.landevan.libpersonal.features.content.IAvailableData

/**
 * One category row of the backup screen: its title and icon resources, the data it offers, and
 * whether the row is hidden. Built through builder().
 */
class BackupEntry private constructor(
    val titleRes: Int,
    val iconRes: Int,
    val data: IAvailableData,
    val hidden: Boolean,
) {

    /**
     * Defaults are resource ids of 0 and a row that is not hidden. Only data has no default, and
     * build() enforces it by throwing IllegalStateException.
     */
    class Builder {
        private var titleRes: Int = 0
        private var iconRes: Int = 0
        private var data: IAvailableData? = null
        private var hidden: Boolean = false

        fun titleRes(titleRes: Int) = apply { this.titleRes = titleRes }

        fun iconRes(iconRes: Int) = apply { this.iconRes = iconRes }

        fun data(data: IAvailableData) = apply { this.data = data }

        fun hidden(hidden: Boolean) = apply { this.hidden = hidden }

        /**
         * Throws when no data was given, since every row shows its data's count.
         */
        fun build() = BackupEntry(titleRes, iconRes, checkNotNull(data) { "data is required" }, hidden)
    }

    companion object {
        fun builder() = Builder()
    }
}
