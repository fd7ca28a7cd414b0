/*
 * Shows a grid of video items in a RecyclerView. setData swaps in the list and redraws everything,
 * and onCreateViewHolder inflates a grid cell and hooks its click to the listener. Each bind marks
 * the upload state on the holder and loads the item's picture with Glide. The picture comes from
 * the local file when the item has a path, and from a thumbnail URL otherwise. All holders share
 * the list, the listener and the Glide request manager.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.io.File

import javax.inject.Inject

import net.landevan.appcommon.widgets.SquareImageView
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.cloud.ui.vh.UploadingViewHolder
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.lite_model.IMediaModel

class DashVideoAdapter @Inject constructor(context: Activity, private val thumbUrlProvider: ThumbUrlProvider) : RecyclerView.Adapter<DashVideoAdapter.DashVideoViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val glide: RequestManager = Glide.with(context)
    private var videos: List<IMediaModel> = emptyList()

    private var onItemClickListener: ((position: Int) -> Unit)? = null

    override fun getItemId(position: Int): Long = videos[position].id

    override fun getItemCount() = videos.size

    fun setData(videos: List<IMediaModel>) {
        this.videos = videos
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    internal fun setOnItemClickListener(onItemClickListener: (position: Int) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: DashVideoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole cell.
     */
    override fun onBindViewHolder(holder: DashVideoViewHolder, position: Int, payloads: List<Any>) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashVideoViewHolder {
        val v = inflater.inflate(R.layout.item__grid_content, parent, false)
        val holder = DashVideoViewHolder(v)
        // The position is read when the click happens, so the callback gets the item's current
        // place even after items shift. It can be RecyclerView.NO_POSITION (-1) while the holder
        // is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(holder.adapterPosition) }
        return holder
    }

    private fun bindItem(holder: DashVideoViewHolder, position: Int) {
        // The item is looked up by the position being bound, not by the holder's adapter position.
        val media = videos[position]
        holder.updateUploadState(media.status)
        // A null or empty path falls back to the URL from thumbUrlProvider. The same placeholder
        // drawable is used either way.
        if (!TextUtils.isEmpty(media.path)) {
            val uri = Uri.fromFile(File(media.path))
            ImageUtils.loadImage(uri, holder.imageView, glide, R.drawable.ic_gallery_video_120dp)
        } else {
            ImageUtils.loadImage(thumbUrlProvider.getMediaThumbUrl(media), holder.imageView, glide, R.drawable.ic_gallery_video_120dp)
        }
    }

    class DashVideoViewHolder constructor(itemView: View) : UploadingViewHolder(itemView) {
        @BindView(R.id.grid_content__image)
        internal lateinit var imageView: SquareImageView

        @BindView(R.id.grid_content__type_icon)
        internal lateinit var overlayImage: ImageView

        init {
            ButterKnife.bind(this, itemView)
            imageView.useHeight = true
        }

    }

}
