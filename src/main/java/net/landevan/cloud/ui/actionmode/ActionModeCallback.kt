/*
 * Runs a contextual action mode over a selectable adapter, building the menu from feature flags
 * and passing clicks to a helper. On creation it starts the adapter's mode, inflates the menus and
 * tells the helper the mode began. Each prepare pass sets the title from the selected count and
 * enables rename only for a single item. On destruction it ends the adapter's mode and the
 * helper's selection. Collection actions need a helper that also implements
 * ExtendedActionModeHelper.
 */
package net.landevan.cloud.ui.actionmode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.content.BaseSelectableAdapter
import net.landevan.libpersonal.features.content.selectedCount

class ActionModeCallback(private val context: Context,
                         private val adapter: BaseSelectableAdapter<*>,
                         private val helper: BasicActionModeHelper,
                         private val messageId: Int,
                         private val collectionDetails: Boolean = false,
                         private val featureSupport: FeatureSupport
): ActionMode.Callback {

    @SuppressLint("NewApi")
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_mode_delete -> helper.deleteItems()
            R.id.action_mode_share -> helper.shareItems()
            // When the helper lacks the extended interface, this returns false and leaves the
            // click unhandled, so the cast below is only reached after the check.
            R.id.action_add_to_collection -> if (supportsCollections()) {
                (helper as ExtendedActionModeHelper).addToCollection()
            } else {
                return false
            }
            R.id.action_mode__rename_file -> helper.renameFile()
            R.id.action_mode_select_all -> {
                adapter.selectAll()
                // invalidate makes onPrepareActionMode run again, so the title count and the
                // rename state follow the new selection.
                mode.invalidate()
            }
            R.id.action_mode_select_none -> {
                adapter.clearSelection()
                mode.invalidate()
            }
            R.id.action_mode__restore -> {
                helper.restoreItems()
            }
            else -> return false
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        adapter.startActionMode()
        val menuInflater = mode.menuInflater

        // The collections menu needs both an extended helper and the feature flag.
        if (supportsCollections() && featureSupport.isCollectionsSupported()) {
            menuInflater.inflate(R.menu.menu_action_mode_collections, menu)
        }
        // Exactly one of these two menus is inflated, and collectionDetails picks which.
        if (collectionDetails) {
            menuInflater.inflate(R.menu.menu_action_mode_collection_details, menu)
        } else {
            menuInflater.inflate(R.menu.menu_action_mode_options, menu)
        }
        if (featureSupport.isShareSupported()) {
            menuInflater.inflate(R.menu.menu_action_mode_share, menu)
        }

        if (featureSupport.isRestoreSupported()) {
            menuInflater.inflate(R.menu.menu_action_mode_restore, menu)
        }
        // The item is hidden rather than removed, so onPrepareActionMode can still find it and
        // update it.
        if (!featureSupport.isRenameSupported()) {
            menu.findItem(R.id.action_mode__rename_file).isVisible = false
        }
        helper.onActionModeStarted(mode)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        adapter.finishActionMode()
        helper.finishSelection()
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val selectedCount = adapter.selectedCount
        // messageId is a format string that takes the count, and the result is parsed as HTML, so
        // markup in that string styles the title.
        mode.title = SpanUtils.fromHtml(context.getString(messageId, selectedCount))
        helper.onMenuPrepared(menu)
        updateRenameItem(selectedCount, menu.findItem(R.id.action_mode__rename_file))
        return true
    }

    fun supportsCollections(): Boolean {
        // This checks the runtime class of helper, so any class that implements the extended
        // interface passes.
        return ExtendedActionModeHelper::class.java.isAssignableFrom(helper::class.java)
    }

    fun updateRenameItem(selectedCount: Int, renameItem: MenuItem) {
        // Example: one selected item gives an enabled item with black text, while 0 or 3 give a
        // disabled item with gray text.
        val enabled = selectedCount == 1
        renameItem.isEnabled = enabled

        // menu item text color follows the enabled state
        val title = SpannableString(context.getString(R.string.actionbar_menu__rename))
        val color = if (enabled) Color.BLACK else Color.GRAY
        title.setSpan(ForegroundColorSpan(color), 0, title.length, 0)
        renameItem.title = title
    }
}
