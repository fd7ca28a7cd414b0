/*
 * Shows a grid of photo items in a RecyclerView, built like the video adapter in this package.
 * setData replaces the list and redraws it, and each cell's click reports its current adapter
 * position to the listener. Each bind hides the type icon, updates the upload state and loads the
 * picture with Glide. The picture comes from a file URI when the item has a path, and from a
 * thumbnail URL otherwise.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import javax.inject.Inject

import net.landevan.appcommon.widgets.SquareImageView
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.cloud.ui.vh.UploadingViewHolder
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.lite_model.IMediaModel

class DashboardImageAdapter @Inject constructor(context: Activity, private val thumbUrlProvider: ThumbUrlProvider) : RecyclerView.Adapter<DashboardImageAdapter.DashImageViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val glide: RequestManager = Glide.with(context)
    private var photos: List<IMediaModel> = emptyList()
    private var onItemClickListener: ((position: Int) -> Unit)? = null

    override fun getItemId(position: Int): Long = photos[position].id

    override fun getItemCount(): Int = photos.size

    fun setData(photos: List<IMediaModel>) {
        this.photos = photos
        // Every row is redrawn, because the lists are not compared.
        notifyDataSetChanged()
    }

    internal fun setOnItemClickListener(onItemClickListener: (position: Int) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: DashImageViewHolder, position: Int, payloads: List<Any>) {
        bindItem(holder)
    }

    override fun onBindViewHolder(holder: DashImageViewHolder, position: Int) {
        bindItem(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashImageViewHolder {
        val v = inflater.inflate(R.layout.item__grid_content, parent, false)
        val holder = DashImageViewHolder(v)
        // The position is read when the click happens, so the callback sees where the item is now.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(holder.adapterPosition) }
        return holder
    }

    private fun bindItem(holder: DashImageViewHolder) {
        // The type icon is hidden on every bind, so a recycled cell never shows it.
        holder.typeIcon.visibility = View.INVISIBLE
        // The item is found by the holder's adapter position, and the position passed to
        // onBindViewHolder is ignored.
        val position = holder.adapterPosition
        val media = photos[position]
        val uri = if (!media.path.isBlank()) "file://" + media.path else thumbUrlProvider.getMediaThumbUrl(media)
        holder.updateUploadState(media.status)
        ImageUtils.loadImage(uri, holder.imageView, glide, R.drawable.ic_gallery_image_120dp)
    }

    class DashImageViewHolder(itemView: View) : UploadingViewHolder(itemView) {

        @BindView(R.id.grid_content__image)
        internal lateinit var imageView: SquareImageView

        @BindView(R.id.grid_content__type_icon)
        internal lateinit var typeIcon: ImageView

        init {
            ButterKnife.bind(this, itemView)
            imageView.useHeight = true
        }

    }

}
