/*
 * Looks up the four TextViews of an info row by id and stores them in the DrawerInfoViewHolder
 * fields. findRequiredViewAsType fails if any view is missing or of another type, and unbind only
 * drops the holder reference.
 */
package net.landevan.cloud.ui.base

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.NavigationDrawerAdapter.DrawerInfoViewHolder

internal class `NavigationDrawerAdapter$DrawerInfoViewHolder_ViewBinding`(target: DrawerInfoViewHolder, source: View) : Unbinder {
    private var target: DrawerInfoViewHolder? = target

    init {
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.drawer_info_user, "field 'userInfo'", TextView::class.java)
        target.backupInfo = Utils.findRequiredViewAsType(source, R.id.drawer_info_backup, "field 'backupInfo'", TextView::class.java)
        target.uploads = Utils.findRequiredViewAsType(source, R.id.drawer_info_uploads, "field 'uploads'", TextView::class.java)
        target.application = Utils.findRequiredViewAsType(source, R.id.drawer_info_application, "field 'application'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind call throws, because the first one already set the reference to null.
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
