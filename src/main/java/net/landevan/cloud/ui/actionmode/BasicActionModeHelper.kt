package net.landevan.cloud.ui.actionmode

import android.view.ActionMode
import android.view.Menu

/**
 * ActionModeHelpers provide mode specific actions of views using contextual
 * action mode to edit multiple items.
 */
interface BasicActionModeHelper {
    /**
     * Initializes helper with action mode
     */
    fun onActionModeStarted(mode: ActionMode)

    /**
     * When menu for action mode is created with onPrepare, you may use helper to setup menu items
     */
    fun onMenuPrepared(menu: Menu)

    /**
     * Called when the action mode is destroyed, after the adapter has left selection mode.
     */
    fun finishSelection()
    fun deleteItems()
    fun shareItems()
    fun restoreItems()
    fun renameFile()
}
