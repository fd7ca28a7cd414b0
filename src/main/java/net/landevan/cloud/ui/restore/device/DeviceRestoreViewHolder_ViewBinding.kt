/*
 * Assigns the view holder's five lateinit view fields from the inflated row, and clears them again
 * on unbind. findRequiredViewAsType throws when an id is missing or has the wrong type, using the
 * quoted field name in its message.
 */
package net.landevan.cloud.ui.restore.device

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import net.landevan.cloud.R

class `DeviceRestoreAdapter$DeviceRestoreViewHolder_ViewBinding`(target: DeviceRestoreAdapter.DeviceRestoreViewHolder, view: View) : Unbinder {
    private var holder: DeviceRestoreAdapter.DeviceRestoreViewHolder? = null

    /**
     * Keeping the holder lets unbind detect a second call.
     */
    init {
        holder = target
        target.selected = Utils.findRequiredViewAsType(view, R.id.media_category__selected, "field 'selected'", CheckBox::class.java)
        target.icon = Utils.findRequiredViewAsType(view, R.id.media_category__icon, "field 'icon'", ImageView::class.java)
        target.detailsArrow = Utils.findRequiredViewAsType(view, R.id.media_category__details_arrow, "field 'detailsArrow'", ImageView::class.java)
        target.categoryName = Utils.findRequiredViewAsType(view, R.id.media_category__category_name, "field 'categoryName'", TextView::class.java)
        target.info = Utils.findRequiredViewAsType(view, R.id.media_category__info, "field 'info'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because holder is already null.
        val target = holder ?: throw IllegalStateException("Bindings already cleared.")
        holder = null
        // lateinit properties can't be assigned null from Kotlin, so their backing fields are cleared directly
        DeviceRestoreAdapter.DeviceRestoreViewHolder::class.java.getField("selected").set(target, null)
        DeviceRestoreAdapter.DeviceRestoreViewHolder::class.java.getField("icon").set(target, null)
        DeviceRestoreAdapter.DeviceRestoreViewHolder::class.java.getField("detailsArrow").set(target, null)
        DeviceRestoreAdapter.DeviceRestoreViewHolder::class.java.getField("categoryName").set(target, null)
        DeviceRestoreAdapter.DeviceRestoreViewHolder::class.java.getField("info").set(target, null)
    }
}
