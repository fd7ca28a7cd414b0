/*
 * Binds one trashed media item into a grid cell inflated from item__grid_content by create. Each
 * bind method makes a click report the bound entity, shows or hides the type icon, and fills the
 * info text: the date for photos and videos, a title for music and documents. Photos, videos and
 * music load a thumbnail through ImageUtils with a placeholder for their type. A recycled holder
 * may show any type next, so every bind sets its own visibility, alpha and scale type on the
 * shared views.
 */
package net.landevan.cloud.ui.trash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.utils.Utils

/**
 * itemClicked receives the exact entity passed to the bind method, typed as RemoteMedia.
 */
class TrashViewHolder(
    override val containerView: View,
    private val dateProvider: DateProvider,
    private val thumbUrlProvider: ThumbUrlProvider,
    private val requestManager: RequestManager,
    private val itemClicked: (RemoteMedia) -> Unit
) : LayoutContainer, RecyclerView.ViewHolder(containerView) {

    /**
     * The photo icon is set before the load starts, and the source is the decrypted photo URL
     * rather than a trash thumbnail URL.
     */
    fun bindPhoto(photo: RemotePhotoEntity) {
        itemView.setOnClickListener { itemClicked(photo) }

        val typeIcon = grid_content__type_icon
        // Photos show no type icon, and hiding it clears a play or music icon left by an earlier
        // bind of this cell.
        typeIcon.isVisible = false
        bindDate(photo)
        grid_content__image.setImageResource(R.drawable.ic_gallery_image_120dp)
        grid_content__image.scaleType = ImageView.ScaleType.FIT_CENTER
        grid_content__image.imageAlpha = 255

        val filePath = thumbUrlProvider.getDecryptedPhotoUrl(photo)
        ImageUtils.loadImage(filePath, grid_content__image, requestManager, R.drawable.ic_gallery_image_120dp)
    }

    fun bindVideo(video: RemoteVideoEntity) {
        itemView.setOnClickListener { itemClicked(video) }

        val typeIcon = grid_content__type_icon
        typeIcon.isVisible = true
        typeIcon.setImageResource(R.drawable.ic_play_circle_outline_black_24dp)
        bindDate(video)
        // Unlike bindPhoto, no drawable is set here before loading, so the cell relies on the
        // placeholder that loadImage applies.
        grid_content__image.scaleType = ImageView.ScaleType.FIT_CENTER
        grid_content__image.imageAlpha = 255

        val filePath = thumbUrlProvider.getTrashThumbUrl(video)
        ImageUtils.loadImage(filePath, grid_content__image, requestManager, R.drawable.ic_gallery_video_120dp)
    }

    /**
     * A blank formatted date hides the info line instead of showing empty text. Setting it visible
     * again in the other branch matters because a recycled cell may have hidden it.
     */
    fun bindDate(media: RemoteMedia) {
        val timestamp = media.getDate()
        val formatted = dateProvider.formatDateTime(timestamp)

        if (formatted.isBlank()) {
            grid_content__info.isVisible = false
        } else {
            grid_content__info.isVisible = true
            grid_content__info.text = formatted
        }
    }

    fun bindMusic(music: RemoteMusicEntity) {
        itemView.setOnClickListener { itemClicked(music) }

        val typeIcon = grid_content__type_icon
        typeIcon.isVisible = true
        typeIcon.setImageResource(R.drawable.ic_music_black_24dp)

        // Without both artist and title, fall back to the file name
        val title = if (!music.artist.isNullOrBlank() && !music.title.isNullOrBlank()) {
            // Artist "A" and title "B" give "A - B".
            String.format("%s - %s", music.artist, music.title)
        } else {
            // Plus signs become spaces, so "my+song.mp3" shows as "my song.mp3". A null file name
            // gives "", which hides the info line below.
            music.filename?.replace("+", " ") ?: ""
        }

        if (title.isBlank()) {
            grid_content__info.isVisible = false
        } else {
            grid_content__info.isVisible = true
            grid_content__info.text = title
        }
        grid_content__image.setImageResource(R.drawable.bg_defaul_album_art)
        grid_content__image.scaleType = ImageView.ScaleType.FIT_CENTER
        grid_content__image.imageAlpha = 255

        val filePath = thumbUrlProvider.getTrashThumbUrl(music)
        ImageUtils.loadImage(filePath, grid_content__image, requestManager, R.drawable.bg_defaul_album_art)
    }

    fun bindDocument(document: RemoteDocumentEntity) {
        itemView.setOnClickListener { itemClicked(document) }

        val typeIcon = grid_content__type_icon
        typeIcon.isVisible = false
        // Derive the name from the path when the document has no file name
        val title = if (document.filename.isNullOrBlank() && document.path.isNotBlank()) {
            Utils.getFileName(document.path)
        } else {
            document.filename
        }

        val infoView = grid_content__info
        // When both the file name and the path are blank, the title stays the blank or null file
        // name, so the line is hidden even though its text is still assigned.
        infoView.isVisible = !title.isNullOrBlank()
        infoView.text = title

        val imageView = grid_content__image
        // Documents load no thumbnail, so only this static file icon is shown.
        imageView.setImageResource(R.drawable.ic_file_black_24dp)
        // The document icon is drawn at 120 of 255 alpha; other bind methods reset
        // imageAlpha to 255 on the shared view.
        imageView.imageAlpha = 120
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    companion object {
        fun create(
            parent: ViewGroup,
            dateProvider: DateProvider,
            thumbUrlProvider: ThumbUrlProvider,
            requestManager: RequestManager,
            itemClicked: (RemoteMedia) -> Unit
        ): TrashViewHolder {
            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            return TrashViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item__grid_content, parent, false),
                dateProvider, thumbUrlProvider, requestManager, itemClicked
            )
        }
    }
}
