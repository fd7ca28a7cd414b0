/*
 * Shows the upload queue as rows. setItems swaps in a new list and closes the old one, and
 * updateProgress changes one matching row in place. onBindViewHolder turns an entity into text, a
 * percentage bar, a status icon and a thumbnail loaded from the local file. The list and the Glide
 * request manager are shared by all rows and tied to the activity passed in.
 */
package net.landevan.cloud.ui.queue.upload

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.File
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.Utils

/**
 * Rows of the upload queue: the file's thumbnail, name, size and transfer progress, and a status
 * icon (done for a finished upload, error for a failed one).
 */
class UploadQueueAdapter @Inject constructor(context: Activity) : RecyclerView.Adapter<UploadQueueAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val glide: RequestManager = Glide.with(context)
    /**
     * Starts as an empty list, so getItemCount is 0 and the first setItems has something to close.
     */
    private var items: DataList<UploadQueueEntity> = DataList(emptyList())

    override fun getItemCount(): Int = items.size()

    /**
     * Replaces the rows; the previous list is closed.
     */
    fun setItems(items: DataList<UploadQueueEntity>) {
        // The old list is closed before the swap, so the caller must not use it afterwards.
        this.items.close()
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Moves the progress of the row whose file is at path; other rows are left alone.
     */
    fun updateProgress(path: String, transferred: Long, total: Long) {
        // Only the first row with this path changes. For example, transferred 512 and total 1024
        // set progress 512 and size 1024, while a total of 0 keeps the previous size.
        val position = items.indexOfFirst { it.path == path }
        if (position < 0) return
        val entity = items[position]
        entity.progress = transferred
        if (total > 0) entity.size = total
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.item__upload_queue, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = items[position]
        // A null path is read as empty, so File() is never given null.
        val path = entity.path.orEmpty()
        holder.title?.text = File(path).name
        holder.size?.text = holder.itemView.context.getString(R.string.queue_item__operation_progress,
                DataSizeUtils.formatBytes(entity.progress), DataSizeUtils.formatBytes(entity.size))
        // With max fixed at 100, the value from Utils.toPercent is drawn as a share of the bar.
        holder.progress?.max = 100
        holder.progress?.progress = Utils.toPercent(entity.progress, entity.size)
        // Status 3 takes the done icon and any negative status, such as -1, takes the error icon.
        // Every other value, such as 0 or 4, takes the upload icon.
        holder.status?.setImageResource(when {
            entity.status == 3 -> R.drawable.ic_done_black_24dp
            entity.status < 0 -> R.drawable.ic_error_black_24dp
            else -> R.drawable.ic_cloud_upload_black_24dp
        })
        holder.thumb?.let {
            glide.load(File(path)).apply(UploadQueueAdapterRequestOptions2().placeholder(R.drawable.ic_file_black_24dp)).into(it)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views start null, and onBindViewHolder skips any that stay null through its ?. calls.
         */
        var thumb: ImageView? = null
        var title: TextView? = null
        var size: TextView? = null
        var status: ImageView? = null
        var progress: ProgressBar? = null

        init {
            ButterKnife.bind(this, view)
        }
    }
}
