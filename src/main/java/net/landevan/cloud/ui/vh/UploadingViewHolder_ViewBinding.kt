/*
 * Looks up a grid item's upload overlay group, status icon and progress bar and stores them on the
 * holder when constructed; unbind() only marks the binding as cleared. The class is open so that
 * other bindings can build on it.
 */
package net.landevan.cloud.ui.vh

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.Group

import butterknife.Unbinder
import butterknife.internal.Utils

import net.landevan.cloud.R

/**
 * Binds the upload overlay views of [UploadingViewHolder]; the holders' own bindings extend it and
 * bind their views after these.
 */
open class UploadingViewHolder_ViewBinding(target: UploadingViewHolder, source: View) : Unbinder {
    /**
     * Nullable so unbind() can record that it has already run.
     */
    private var target: UploadingViewHolder? = target

    init {
        target.overlay = Utils.findRequiredViewAsType(source, R.id.grid_content__overlay_group, "field 'overlay'", Group::class.java)
        target.uploading = Utils.findRequiredViewAsType(source, R.id.grid_content__overlay_status, "field 'uploading'", ImageView::class.java)
        target.progress = Utils.findRequiredViewAsType(source, R.id.grid_content__overlay_uploading_progress, "field 'progress'", ProgressBar::class.java)
    }

    /**
     * Overriding bindings must call super.unbind(), since this is what clears target and makes a
     * repeat call throw.
     */
    @CallSuper
    override fun unbind() {
        // A second unbind throws; the holder's lateinit views are left as they are.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
