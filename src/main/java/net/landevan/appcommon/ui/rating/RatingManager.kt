/*
 * Rating-prompt contract: whether the prompt should be shown, a callback for the positive choice,
 * and the button handling from OnRatingAction.
 */
package net.landevan.appcommon.ui.rating

interface RatingManager : OnRatingAction {
    fun shouldShowRating(): Boolean
    fun setOnPositive(positiveAction: () -> Unit)
}
