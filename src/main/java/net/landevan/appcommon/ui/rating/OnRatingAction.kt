/*
 * Callback that receives the button chosen in the rating dialog as an Int code.
 */
package net.landevan.appcommon.ui.rating

interface OnRatingAction {
    fun onRatingSelected(@RatingAction.Action action: Int)
}
