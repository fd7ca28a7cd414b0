/*
 * Binds the image view and the type icon of a DashImageViewHolder by id from the item view, on top
 * of what the superclass binding sets up. unbind releases both once and then calls the superclass
 * to release its own views.
 */
package net.landevan.cloud.ui.dash

import android.view.View
import android.widget.ImageView

import butterknife.internal.Utils

import net.landevan.cloud.R

import net.landevan.appcommon.widgets.SquareImageView
import net.landevan.cloud.ui.vh.UploadingViewHolder_ViewBinding

class `DashboardImageAdapter$DashImageViewHolder_ViewBinding`(target: DashboardImageAdapter.DashImageViewHolder, view: View) : UploadingViewHolder_ViewBinding(target, view) {
    @JvmField
    var target: DashboardImageAdapter.DashImageViewHolder? = null

    init {
        this.target = target

        // Throws, naming the field, if the id is missing from the layout or the view there has
        // another type.
        target.imageView = Utils.findRequiredViewAsType<SquareImageView>(view, R.id.grid_content__image, "field 'imageView'", SquareImageView::class.java)
        target.typeIcon = Utils.findRequiredViewAsType<ImageView>(view, R.id.grid_content__type_icon, "field 'typeIcon'", ImageView::class.java)
    }

    override fun unbind() {
        // Unbinding twice throws, since the first call clears target.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        // the holder's lateinit properties reject null, so their public fields are cleared directly
        target.javaClass.getField("imageView").set(target, null)
        target.javaClass.getField("typeIcon").set(target, null)

        super.unbind()
    }
}
