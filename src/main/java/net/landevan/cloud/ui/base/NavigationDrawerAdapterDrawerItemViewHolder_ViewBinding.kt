/*
 * Looks up a drawer row's icon ImageView and title TextView by id and assigns them to the
 * DrawerItemViewHolder, failing if either view is missing or of the wrong type.
 */
package net.landevan.cloud.ui.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.NavigationDrawerAdapter.DrawerItemViewHolder

internal class `NavigationDrawerAdapter$DrawerItemViewHolder_ViewBinding`(target: DrawerItemViewHolder, source: View) : Unbinder {
    private var target: DrawerItemViewHolder? = target

    init {
        target.icon = Utils.findRequiredViewAsType(source, R.id.drawer_item_icon, "field 'icon'", ImageView::class.java)
        target.text = Utils.findRequiredViewAsType(source, R.id.drawer_item_title, "field 'text'", TextView::class.java)
    }

    override fun unbind() {
        // Calling unbind twice throws, and the first call only clears the holder reference while
        // leaving the view fields set.
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
