/*
 * Fills the holder's three view fields from the item view after the superclass binding, failing
 * with a message naming the field when a view id is missing or has the wrong type. unbind clears
 * the fields once; target3 records whether bindings are still held.
 */
package net.landevan.cloud.ui.dash

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.Utils
import net.landevan.cloud.R
import net.landevan.appcommon.widgets.SquareImageView
import net.landevan.cloud.ui.vh.UploadingViewHolder_ViewBinding

class `DashAudioAdapter$DashAudioViewHolder_ViewBinding` : UploadingViewHolder_ViewBinding {
    var target3: DashAudioAdapter.DashAudioViewHolder? = null

    /**
     * source must not be null; the !! throws before any field is set.
     */
    constructor(target: DashAudioAdapter.DashAudioViewHolder, source: View?) : super(target, source!!) {
        this.target3 = target
        target.imageView = Utils.findRequiredViewAsType(source, R.id.grid_content__image, "field 'imageView'", SquareImageView::class.java)
        target.trackInfo = Utils.findRequiredViewAsType(source, R.id.grid_content__info, "field 'trackInfo'", TextView::class.java)
        target.overlayImage = Utils.findRequiredViewAsType(source, R.id.grid_content__type_icon, "field 'overlayImage'", ImageView::class.java)
    }

    override fun unbind() {
        // A second unbind throws, since target3 is already null.
        val target = this.target3 ?: throw IllegalStateException("Bindings already cleared.")
        this.target3 = null
        target.imageView = null
        target.trackInfo = null
        target.overlayImage = null
        super.unbind()
    }
}
