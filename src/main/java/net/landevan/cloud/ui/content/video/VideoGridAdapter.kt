/*
 * Grid adapter that binds remote video entities to cells. Each thumbnail is loaded with Glide from
 * a local file when the entity has a path, and otherwise from a URL built by thumbUrlProvider.
 * Glide requests are paused when placeholder mode starts and resumed when onRangeLoaded reports a
 * range, so images load only after item data arrive.
 */
package net.landevan.cloud.ui.content.video

import android.app.Activity
import android.net.Uri
import com.bumptech.glide.Glide
import java.io.File
import javax.inject.Inject
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.BaseGridAdapter
import net.landevan.cloud.ui.content.IGridAdapter
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class VideoGridAdapter @Inject constructor(
    context: Activity,
    private val thumbUrlProvider: ThumbUrlProvider,
    dateProvider: DateProvider)
  : BaseGridAdapter<RemoteVideoEntity>(context, dateProvider), IGridAdapter<RemoteVideoEntity>,
    RecyclerViewFastScroller.BubbleTextGetter {

  private val glide = Glide.with(context)

  override val placeholderResId: Int
    get() = R.drawable.ic_gallery_video_120dp

  override fun enablePlaceholderMode() {
    super.enablePlaceholderMode()
    glide.pauseRequests()
  }

  override fun bind(holder: ViewHolder, item: RemoteVideoEntity) {
    holder.setupStatus(item.status)
    // A pending load of the holder's previous item is cleared, so a cell returned from below keeps its placeholder.
    glide.clear(holder.imageView)

    // Example: path "/v/a.mp4" with mediaId 12 loads from the file URI, while a blank path with a
    // blank thumb480 leaves the cleared cell without a thumbnail.
    val hasLocalThumb = item.path.isNotBlank()

    // local items without a media id get no thumbnail
    if (hasLocalThumb && item.mediaId == 0L) return

    if (!hasLocalThumb) {
      // thumb480 only decides whether a remote load happens; the URL itself comes from
      // thumbUrlProvider.
      val thumbUrl: String? = item.thumb480
      if (thumbUrl.isNullOrBlank()) return
    }

    if (hasLocalThumb) {
      val path = Uri.fromFile(File(item.path))
      ImageUtils.loadImage(path, holder.imageView, glide, placeholderResId)
    } else {
      val url: String = thumbUrlProvider.getThumbUrl(item)
      ImageUtils.loadImage(url, holder.imageView, glide, placeholderResId)
    }
  }

  override fun onRangeLoaded(start: Int, count: Int) {
    super.onRangeLoaded(start, count)
    glide.resumeRequests()
  }
}
