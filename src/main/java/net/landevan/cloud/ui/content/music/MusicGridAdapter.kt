package net.landevan.cloud.ui.content.music

import android.app.Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.BaseGridAdapter
import net.landevan.cloud.ui.content.IGridAdapter
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.utils.Utils

/**
 * Grid adapter for remote music items that chooses between a remote thumbnail and album art for
 * each cell, all loaded through one Glide request manager.
 */
class MusicGridAdapter @Inject constructor(
        context: Activity,
        dateProvider: DateProvider,
        private val thumbUrlProvider: ThumbUrlProvider
) : BaseGridAdapter<RemoteMusicEntity>(context, dateProvider),
        IGridAdapter<RemoteMusicEntity>, RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * Bound to the activity, so image loads follow that activity's lifecycle.
     */
    private val requestManager: RequestManager = Glide.with(context)

    override fun getInfo(adapterPosition: Int): String {
        val info = Utils.getItemInfo(getItem(adapterPosition))
        return info
    }

    /**
     * The request manager is called here after the base class enters placeholder mode.
     */
    override fun enablePlaceholderMode() {
        super.enablePlaceholderMode()
        requestManager.pauseRequests()
    }

    /**
     * The type icon is set on every bind, so a recycled holder never keeps another item's icon.
     */
    override fun bindItem(holder: ViewHolder, item: RemoteMusicEntity) {
        holder.typeIcon.setImageResource(R.drawable.ic_music_black_24dp)
        val hasPath = item.path.isNotBlank()
        // Remote thumbnail for items with a path and a media id, or without a path but with a thumb480; album art otherwise
        if (hasPath && item.mediaId != 0L || !hasPath && !item.thumb480.isNullOrBlank()) {
            ImageUtils.loadImage(thumbUrlProvider.getThumbUrl(item), holder.imageView, requestManager, placeholderResId)
        } else {
            // When no album art URI is returned, nothing is loaded; a pending load of the holder's
            // previous item is cleared first, so the cell keeps its placeholder.
            requestManager.clear(holder.imageView)
            albumArtUri(item)?.let {
                ImageUtils.loadImage(it, holder.imageView, requestManager, placeholderResId)
            }
        }
    }

    override val placeholderResId get() = R.drawable.bg_defaul_album_art

    /**
     * The request manager is called again once a range has loaded, after the base class has
     * handled that range.
     */
    override fun onRangeLoaded(from: Int, to: Int) {
        super.onRangeLoaded(from, to)
        requestManager.resumeRequests()
    }

}
