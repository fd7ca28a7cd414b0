package net.landevan.appcommon.ui.rating

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The texts, button labels, accent colour and icon of the rating dialog, as resource ids.
 */
data class RatingParams(
    @StringRes val header: Int,
    @StringRes val message: Int,
    @StringRes val positive: Int,
    @StringRes val negative: Int,
    @StringRes val neutral: Int,
    @ColorRes val accentColor: Int,
    @DrawableRes val icon: Int
)
