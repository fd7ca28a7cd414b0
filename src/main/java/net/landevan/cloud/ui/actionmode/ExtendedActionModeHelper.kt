/*
 * Adds a collection action, which ActionModeCallback offers only to implementers.
 */
package net.landevan.cloud.ui.actionmode

interface ExtendedActionModeHelper : BasicActionModeHelper {
    fun addToCollection()
}
