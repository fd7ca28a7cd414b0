/*
 * Immutable dashboard card built through Builder, whose setter names differ from the properties
 * they fill: type fills source, icon fills iconRes, subtitle fills description, and warning fills
 * isChartHidden.
 */
package net.landevan.libpersonal.data.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One card of the dashboard. [source] is the card type (0 photos, 1 videos, 2 music, 3 last
 * backup, 4 storage, 99 no backups); a warning card hides the quota chart.
 */
class DashItem private constructor(
    val source: Int,
    @StringRes val title: Int,
    @DrawableRes val iconRes: Int,
    val description: String,
    val isChartHidden: Boolean
) {

    class Builder {
        /**
         * When nothing is set, a card has source 0, resource ids of 0, an empty description and a
         * visible chart.
         */
        private var type = 0
        private var title = 0
        private var icon = 0
        private var subtitle = ""
        private var warning = false

        fun type(type: Int) = apply { this.type = type }
        fun title(@StringRes title: Int) = apply { this.title = title }
        fun icon(@DrawableRes icon: Int) = apply { this.icon = icon }
        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
        fun warning(warning: Boolean) = apply { this.warning = warning }
        /**
         * Arguments are passed by position, so their order must match the constructor's
         * parameters.
         */
        fun build() = DashItem(type, title, icon, subtitle, warning)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
