/*
 * Shows download queue rows in a RecyclerView: the filename, progress against size, a type icon or
 * remote thumbnail, and a status icon with failure or skip text. A full bind reads everything from
 * the DownloadQueueEntity at the holder's position. Live progress from updateProgress is kept in
 * adapter fields and applied through a payload bind. The adapter owns its DataList: replaceData
 * closes the old list, and close releases the current one.
 */
package net.landevan.cloud.ui.queue.download

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import timber.log.Timber

import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.b
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.Utils

class DownloadQueueAdapter @Inject
constructor(context: Activity, private val remotePathProvider: RemotePathProvider) : RecyclerView.Adapter<DownloadQueueAdapter.DownloadQueueViewHolder>() {
    private val inflater: LayoutInflater
    private val glide: RequestManager
    private var items: DataList<DownloadQueueEntity> = DataList<DownloadQueueEntity>(emptyList())

    // Latest progress given to updateProgress. Only payload binds use these, in place of the
    // entity's own progress and size.
    internal var bytesDone: Long = 0
    internal var totalBytes: Long = 0
    // Latest status code from updateProgress. Because it starts at 1, a payload bind before any
    // update shows the download icon.
    private var currentStatus = 1

    private val requestOptions by lazy {
        RequestOptions().b()
    }

    init {
        this.inflater = LayoutInflater.from(context)
        this.glide = Glide.with(context)
    }


    override fun getItemCount(): Int {
        return items.size()
    }

    fun close() {
        items.close()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadQueueViewHolder {
        val view = inflater.inflate(R.layout.item__download_queue, parent, false)
        return DownloadQueueViewHolder(view)
    }


    override fun onBindViewHolder(holder: DownloadQueueViewHolder, position: Int) {
        val entity = items.get(holder.adapterPosition)
        holder.title.text = entity.filename

        val type = entity.type

        // The order matters. For codes -4 to -1, 5 and 6, bindStatus overwrites the size text. For
        // example, status -1 shows the download failed string instead of byte counts.
        holder.bindProgress(type, entity.progress, entity.size)
        holder.bindStatus(entity.status)

        // Clearing first cancels any image request still pending for a recycled holder, so an
        // earlier row's thumbnail cannot land here.
        glide.clear(holder.thumb)
        val iconRes = holder.setIcon(type)
        // Types 4, 5 and 6 get a fixed icon and -1, so no remote request is made for them. Other
        // types pass their drawable id on along with the provider's URL for the entity.
        if (iconRes != -1) {
            glide.a(remotePathProvider.buildUrl(entity)).a(requestOptions.b(iconRes)).a(holder.thumb)
        }
    }

    fun replaceData(data: DataList<DownloadQueueEntity>) {
        // The old list is closed before the swap, and notifyDataSetChanged then rebinds all rows
        // from the new one.
        items.close()
        this.items = data
        notifyDataSetChanged()
    }

    fun updateProgress(statusCode: Int, currentFile: String, bytesDone: Long, totalBytes: Long) {
        this.bytesDone = bytesDone
        this.totalBytes = totalBytes
        this.currentStatus = statusCode

        // The stored values describe a single file, so they reach the view only when the queue
        // holds exactly one row, at position 0.
        if (itemCount == 1) {
            // Any exception from the notify is logged as a warning instead of reaching the caller.
            try {
                notifyItemChanged(0, PAYLOAD_PROGRESS_UPDATE)
            } catch (e: Exception) {
                Timber.w(e, "On notify")
            }
        }
    }


    override fun onBindViewHolder(holder: DownloadQueueViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list means a full bind. Any payload at all refreshes only progress and
        // status.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updateHolderProgress(holder)
        }
    }

    fun updateHolderProgress(holder: DownloadQueueViewHolder?) {
        if (holder != null) {
            val entity = items.get(holder.adapterPosition)
            // The entity supplies only the type. Progress, size and status all come from the last
            // updateProgress call.
            holder.bindProgress(entity.type, bytesDone, totalBytes)
            holder.bindStatus(currentStatus)
        }
    }

    class DownloadQueueViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.download_queue_thumb)
        lateinit var thumb: ImageView
        @BindView(R.id.download_queue_title)
        lateinit var title: TextView
        @BindView(R.id.download_queue_size)
        lateinit var size: TextView
        @BindView(R.id.download_queue_progress)
        lateinit var progress: ProgressBar
        @BindView(R.id.download_queue_status)
        lateinit var status: ImageView

        init {
            ButterKnife.bind(this, view)
        }

        /**
         * The bar's max is fixed at 100 for the value from toPercent. The size text fills the
         * operation progress string with done first, then total.
         */
        fun bindProgress(type: Int, bytesDone: Long, totalBytes: Long) {
            progress.max = 100
            progress.progress = Utils.toPercent(bytesDone, totalBytes)

            val context = itemView.context

            // Messages and contacts show plain counts instead of byte sizes
            if (type == 6 || type == 5) {
                size.text = context.getString(R.string.queue_item__operation_progress, bytesDone.toString(), totalBytes.toString())
            } else {
                size.text = context.getString(R.string.queue_item__operation_progress, DataSizeUtils.formatBytes(bytesDone), DataSizeUtils.formatBytes(totalBytes))
            }
        }

        /**
         * Types 4, 5 and 6 set a dimmed fixed icon and return -1; types 5 and 6 also replace the
         * title that onBindViewHolder has just set. Any other type returns a drawable id: 3 gives
         * album art, 2 gives video, and anything else gives image. For example, type 2 returns
         * ic_gallery_video_120dp.
         */
        fun setIcon(type: Int): Int {
            when (type) {
                4 -> {
                    thumb.alpha = 0.6f

                    thumb.setImageResource(R.drawable.ic_file_black_24dp)
                    return -1
                }
                5 -> {
                    thumb.alpha = 0.6f

                    title.setText(R.string.content_type__contacts)
                    thumb.setImageResource(R.drawable.ic_person_black_24dp)
                    return -1
                }
                6 -> {
                    thumb.alpha = 0.6f

                    title.setText(R.string.content_type__messages)
                    thumb.setImageResource(R.drawable.ic_email_black_24dp)
                    return -1
                }
                else -> {
                    // Alpha is reset because a recycled holder may still carry 0.6 from a type 4,
                    // 5 or 6 row.
                    thumb.alpha = 1f

                    if (type == 3) {
                        return R.drawable.bg_defaul_album_art
                    } else if (type == 2) {
                        return R.drawable.ic_gallery_video_120dp
                    } else {
                        return R.drawable.ic_gallery_image_120dp
                    }
                }
            }
        }

        fun bindStatus(statusCode: Int) {
            // A value of -1 means no icon and hides the status view. Codes 5 and 6, and unlisted
            // codes such as 3 or 7, end up there.
            val statusDrawable = when (statusCode) {
                6, 5 -> -1
                4 -> R.drawable.ic_done_black_24dp
                1 -> R.drawable.ic_cloud_download_black_24dp
                2 -> R.drawable.ic_lock_open_black_24dp
                -2, -1, -4, -3 -> R.drawable.ic_error_black_24dp
                8 -> R.drawable.ic_verified_user_black_24dp
                else -> -1
            }

            if (statusDrawable != -1) {
                status.visibility = View.VISIBLE
                status.setImageResource(statusDrawable)
            } else {
                status.visibility = View.GONE
            }


            // Only failures, skipped and cancelled have text, and that text replaces the size
            // text. For any other code, the size text from bindProgress stays.
            val statusText = when (statusCode) {
                -2 -> R.string.queue_item_status__decryption_failed
                -1 -> R.string.queue_item_status__download_failed
                -3 -> R.string.queue_item_status__unknown_error
                -4 -> R.string.queue_item_status__move_failed
                5 -> R.string.queue_item_status__skipped
                6 -> R.string.queue_item_status__cancelled
                else -> -1
            }
            if (statusText != -1) {
                size.setText(statusText)
            }
        }
    }

    companion object {
        const val PAYLOAD_PROGRESS_UPDATE = "progress_update"
    }
}
