/*
 * Binds tagTitle to the holder's collection__name view at construction, failing if that view is
 * missing or is not a TextView. unbind nulls the field and drops the holder reference. A second
 * unbind call throws IllegalStateException.
 */
package net.landevan.cloud.ui.collections

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import net.landevan.cloud.R

class `CollectionAdapter$TagsViewHolder_ViewBinding`(target: CollectionAdapter.TagsViewHolder,
                                             source: View) : Unbinder {
    private var target: CollectionAdapter.TagsViewHolder? = target

    init {
        target.tagTitle = Utils.findRequiredViewAsType(source, R.id.collection__name, "field 'tagTitle'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tagTitle = null
    }
}
