/*
 * Fills the view holder's five view fields from its row layout by looking each one up by id and
 * expected type. unbind releases the binding, and it can be called only once.
 */
package net.landevan.cloud.ui.restore.device.content

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import net.landevan.cloud.R

class `OnlineContentSelectionAdapter$MultiSelectViewHolder_ViewBinding`(
  target: OnlineContentSelectionAdapter.MultiSelectViewHolder,
  source: View
) : Unbinder {
  var holder: OnlineContentSelectionAdapter.MultiSelectViewHolder? = target

  init {
    with(target) {
      // A lookup fails when the id is missing or the view has a different type; the quoted field
      // name is used in that error.
      icon = Utils.findRequiredViewAsType(source, R.id.selectable_file__icon, "field 'icon'", ImageView::class.java)
      alreadyProcessed = Utils.findRequiredViewAsType(source, R.id.selectable_file__already_processed, "field 'alreadyProcessed'", ImageView::class.java)
      filename = Utils.findRequiredViewAsType(source, R.id.selectable_file__filename, "field 'filename'", TextView::class.java)
      info = Utils.findRequiredViewAsType(source, R.id.selectable_file__info, "field 'info'", TextView::class.java)
      selected = Utils.findRequiredViewAsType(source, R.id.selectable_file__selected, "field 'selected'", CheckBox::class.java)
    }
  }

  override fun unbind() {
    // A second call throws. Unbinding drops only the holder reference, so the view fields on the
    // holder stay set.
    holder ?: throw IllegalStateException("Bindings already cleared.")
    holder = null
  }
}
