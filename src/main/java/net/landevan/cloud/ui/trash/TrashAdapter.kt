/*
 * Shows trashed remote media in a RecyclerView list. Submitted lists are diffed by id and by
 * per-type equality. Each row is bound through the holder method for its media subtype, and taps
 * reach the itemClicked callback given to each new holder. One Glide request manager is shared by
 * all holders.
 */
package net.landevan.cloud.ui.trash

import android.annotation.SuppressLint
import android.app.Application
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import javax.inject.Inject

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class TrashAdapter @Inject constructor(
    context: Application,
    private val dateProvider: DateProvider,
    private val thumbUrlProvider: ThumbUrlProvider
) : ListAdapter<RemoteMedia, TrashViewHolder>(DIFF_CALLBACK) {

    /**
     * Built from the Application, so image loads follow the app's lifecycle rather than a
     * screen's. This one instance serves every holder.
     */
    private val requestManager: RequestManager = Glide.with(context)

    /**
     * Must be assigned before the first row is created, or onCreateViewHolder throws
     * UninitializedPropertyAccessException. Each holder gets the value current when it was
     * created.
     */
    lateinit var itemClicked: (RemoteMedia) -> Unit

    override fun onBindViewHolder(holder: TrashViewHolder, position: Int) {
        val media = getItem(position)
        when (media) {
            is RemotePhotoEntity -> holder.bindPhoto(media)
            is RemoteVideoEntity -> holder.bindVideo(media)
            is RemoteMusicEntity -> holder.bindMusic(media)
            is RemoteDocumentEntity -> holder.bindDocument(media)
            else -> throw IllegalArgumentException("Invalid media")
        }
    }

    /**
     * viewType is ignored: the same holder class serves every media kind, and the bind call picks
     * the per-type behaviour.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TrashViewHolder.create(parent, dateProvider, thumbUrlProvider, requestManager, itemClicked)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RemoteMedia>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: RemoteMedia, newItem: RemoteMedia): Boolean {
                return when {
                    oldItem is RemotePhotoEntity && newItem is RemotePhotoEntity -> oldItem == newItem
                    oldItem is RemoteVideoEntity && newItem is RemoteVideoEntity -> oldItem == newItem
                    oldItem is RemoteMusicEntity && newItem is RemoteMusicEntity -> oldItem == newItem
                    oldItem is RemoteDocumentEntity && newItem is RemoteDocumentEntity -> oldItem == newItem
                    else -> false
                }
            }

            // Identity is the id alone. A photo replaced by a video with the same id counts as the
            // same row, so areContentsTheSame then returns false and the row is rebound.
            override fun areItemsTheSame(oldItem: RemoteMedia, newItem: RemoteMedia): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
