/*
 * Draws an overlay on a grid item from an integer upload state, choosing an icon and whether a
 * progress bar shows. The lateinit fields must be injected before updateUploadState runs.
 */
package net.landevan.cloud.ui.vh

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.landevan.cloud.R

open class UploadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.grid_content__overlay_group)
    internal lateinit var overlay: Group

    @BindView(R.id.grid_content__overlay_status)
    internal lateinit var uploading: ImageView

    @BindView(R.id.grid_content__overlay_uploading_progress)
    internal lateinit var progress: ProgressBar

    @SuppressLint("SwitchIntDef")
    fun updateUploadState(state: Int) {
        // Progress starts hidden on every call, so only state 2 turns it back on and a recycled
        // view keeps no stale bar.
        progress.visibility = View.GONE

        // State 2 shows the overlay, upload icon and progress, and state 1 shows the same without
        // progress. State 3 shows a settings icon, and any other value hides the overlay.
        when (state) {
            3 -> {
                overlay.visibility = View.VISIBLE
                uploading.setImageResource(R.drawable.ic_settings_black_24dp)
            }
            1 -> {
                overlay.visibility = View.VISIBLE
                uploading.setImageResource(R.drawable.ic_file_upload_black_24dp)
            }
            2 -> {
                overlay.visibility = View.VISIBLE
                uploading.setImageResource(R.drawable.ic_file_upload_black_24dp)
                progress.visibility = View.VISIBLE
            }
            else -> {
                overlay.visibility = View.GONE
                progress.visibility = View.GONE
            }
        }
    }
}
