/*
 * Shows dashboard music items in a RecyclerView grid, one cell per track with its info text, a
 * music overlay icon and album art loaded through Glide. setData swaps in a whole new list and
 * redraws every row; both bind callbacks ignore the passed position and payloads and call
 * bindHolder, which reads the holder's adapterPosition. Art comes from the device media store when
 * the track has a local path, otherwise from ThumbUrlProvider. Clicks go to a listener that can be
 * set at any time, since it is read when the click happens.
 */
package net.landevan.cloud.ui.dash

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import net.landevan.appcommon.widgets.setUseHeight
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.lite_model.AudioMediaModel
import net.landevan.libpersonal.features.content.lite_model.IMediaModel

class DashAudioAdapter @Inject constructor(context: Activity,
                                           private val thumbUrlProvider: ThumbUrlProvider) : RecyclerView.Adapter<DashAudioAdapter.DashAudioViewHolder>() {
    /**
     * Glide requests are tied to the Activity passed in.
     */
    private val requestManager: RequestManager = Glide.with(context)
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private var mediaItems = emptyList<IMediaModel>()
    private var onItemClickListener: ((Int, Int) -> Unit)? = null

    override fun getItemCount(): Int = mediaItems.size

    override fun getItemId(index: Int): Long {
        return mediaItems[index].id
    }

    override fun onBindViewHolder(holder: DashAudioViewHolder, i: Int) {
        bindHolder(holder)
    }

    /**
     * Keeps the given list reference as is; every visible row is then rebound.
     */
    fun setData(music: List<IMediaModel>) {
        mediaItems = music
        notifyDataSetChanged()
    }

    internal fun setOnItemClickListener(onItemClickListener: (Int, Int) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: DashAudioViewHolder, i: Int, payloads: List<Any>) {
        bindHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashAudioViewHolder {
        val dashAudioViewHolder = DashAudioViewHolder(layoutInflater.inflate(R.layout.item__grid_content, parent, false))
        with(dashAudioViewHolder) {
            // Position is read at click time, so it follows moves; the same value is passed as
            // both listener arguments. Nothing happens until setOnItemClickListener has been
            // called.
            container.setOnClickListener { onItemClickListener?.invoke(adapterPosition, adapterPosition) }
            // Set once per holder, since every cell in this adapter is music.
            overlayImage!!.setImageResource(R.drawable.ic_music_black_24dp)
        }
        return dashAudioViewHolder
    }

    @SuppressLint("DefaultLocale")
    fun bindHolder(holder: DashAudioViewHolder) {
        // Every item in mediaItems must be an AudioMediaModel, otherwise this cast throws.
        val mediaModel = mediaItems[holder.adapterPosition] as AudioMediaModel
        holder.bindModel(mediaModel)
        // isBlank treats empty and whitespace-only paths as missing; with a local path and mediaId
        // 57 the URI ends in /albumart/57.
        val imageUrl = if (!mediaModel.path.isBlank()) {
            // Track with a local path: album art from the media store
            String.format("content://media/external/audio/albumart/%d", mediaModel.mediaId)
        } else {
            // No local path: thumbnail from the cloud
            thumbUrlProvider.getMediaThumbUrl(mediaModel)
        }
        holder.updateUploadState(mediaModel.status)
        // The placeholder is set before loadImage starts, which is also passed the same drawable.
        if (mediaModel.showPlaceholder) {
            holder.showPlaceholder()
        }
        ImageUtils.loadImage(imageUrl, holder.imageView!!, requestManager, R.drawable.bg_defaul_album_art)
    }

    class DashAudioViewHolder(itemView: View) : UploadingViewHolder(itemView) {
        /**
         * The binding ids come from net.landevan.cloud.R and
         * must match the inflated item__grid_content layout.
         */
        @BindView(R.id.grid_content__image)
        internal var imageView: SquareImageView? = null

        @BindView(R.id.grid_content__info)
        internal var trackInfo: TextView? = null

        @BindView(R.id.grid_content__type_icon)
        internal var overlayImage: ImageView? = null

        /** The whole cell, which takes the clicks. */
        val container: View
            get() = itemView

        fun bindModel(mediaModel: AudioMediaModel) {
            trackInfo!!.text = mediaModel.trackInfo
            if (trackInfo!!.visibility != View.VISIBLE) {
                trackInfo!!.visibility = View.VISIBLE
            }
        }

        fun showPlaceholder() {
            imageView!!.setImageResource(R.drawable.bg_defaul_album_art)
        }

        /**
         * imageView is null until ButterKnife.bind fills it, so setUseHeight must come after
         * binding.
         */
        init {
            ButterKnife.bind(this, itemView)
            imageView!!.setUseHeight(true)
        }
    }
}
