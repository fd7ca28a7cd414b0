/*
 * Binds the five views of a download queue row into the view holder's fields when the binding is
 * constructed. unbind then releases the holder once.
 */
package net.landevan.cloud.ui.queue.download

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import net.landevan.cloud.R

class `DownloadQueueAdapter$DownloadQueueViewHolder_ViewBinding`(target: DownloadQueueAdapter.DownloadQueueViewHolder, source: View) : Unbinder {
  private var target: DownloadQueueAdapter.DownloadQueueViewHolder? = null

  init {
    this.target = target

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type, and the message names the field.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.download_queue_thumb, "field 'thumb'", ImageView::class.java)
    target.title = Utils.findRequiredViewAsType(source, R.id.download_queue_title, "field 'title'", TextView::class.java)
    target.size = Utils.findRequiredViewAsType(source, R.id.download_queue_size, "field 'size'", TextView::class.java)
    target.progress = Utils.findRequiredViewAsType(source, R.id.download_queue_progress, "field 'progress'", ProgressBar::class.java)
    target.status = Utils.findRequiredViewAsType(source, R.id.download_queue_status, "field 'status'", ImageView::class.java)
  }

  override fun unbind() {
    // A second unbind throws. Only this binding's reference to the holder is dropped; the holder's
    // view fields stay set.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
  }
}
