/*
 * Binds the upload queue row views into a ViewHolder's fields when it is constructed, and clears
 * them in unbind. Each lookup fails at once if the layout lacks the id or the view has another
 * type.
 */
package net.landevan.cloud.ui.queue.upload

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import net.landevan.cloud.R

public class `UploadQueueAdapter$ViewHolder_ViewBinding` constructor(
  target: UploadQueueAdapter.ViewHolder,
  source: View,
) : Unbinder {
  @JvmField
  public var target: UploadQueueAdapter.ViewHolder? = target

  /**
   * The field descriptions passed here appear in the error raised when a required view is missing.
   */
  init {
    target.thumb = Utils.findRequiredViewAsType(source, R.id.upload_queue__icon, "field 'thumb'",
        ImageView::class.java)
    target.title = Utils.findRequiredViewAsType(source, R.id.upload_queue__filename, "field 'title'",
        TextView::class.java)
    target.size = Utils.findRequiredViewAsType(source, R.id.upload_queue__size, "field 'size'",
        TextView::class.java)
    target.status = Utils.findRequiredViewAsType(source, R.id.upload_queue__status_icon, "field 'status'",
        ImageView::class.java)
    target.progress = Utils.findRequiredViewAsType(source, R.id.upload_queue__progress, "field 'progress'",
        ProgressBar::class.java)
  }

  /**
   * A second call throws because target is already null. Nulling the fields drops the holder's
   * references to the row views.
   */
  override fun unbind() {
    val target = this.target
    if (target == null) throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.thumb = null
    target.title = null
    target.size = null
    target.status = null
    target.progress = null
  }
}
