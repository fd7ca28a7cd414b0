/*
 * Fills a photo grid cell's image, taking the phone's file when the item has a local path and the
 * server thumbnail otherwise. The rest of the cell is left to BaseGridAdapter, which receives the
 * activity and the date provider.
 */
package net.landevan.cloud.ui.content.photo

import android.app.Activity
import android.net.Uri
import com.bumptech.glide.Glide
import java.io.File
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.BaseGridAdapter
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider

/**
 * Grid adapter for remote photos: a photo that is also on the phone shows its local file, any
 * other its thumbnail from the server.
 */
class PhotoGridAdapter @Inject constructor(
        context: Activity,
        private val thumbUrlProvider: ThumbUrlProvider,
        dateProvider: DateProvider
) : BaseGridAdapter<RemotePhotoEntity>(context, dateProvider) {

    /**
     * One Glide request manager, tied to the activity's lifecycle, serves every cell of this
     * adapter.
     */
    private val glide = Glide.with(context)

    override val placeholderResId: Int
        get() = R.drawable.ic_gallery_image_120dp

    override fun bindItem(holder: ViewHolder, item: RemotePhotoEntity) {
        // A blank path, including one made only of spaces, falls back to the server thumbnail.
        if (item.path.isNotBlank()) {
            ImageUtils.loadImage(Uri.fromFile(File(item.path)), holder.imageView, glide, placeholderResId)
        } else {
            ImageUtils.loadImage(thumbUrlProvider.getThumbUrl(item), holder.imageView, glide, placeholderResId)
        }
    }
}
