/*
 * Shows a collection's photos, videos, music and documents as one RecyclerView grid, in four
 * consecutive blocks in that order, and tracks a multi-selection over it. Every method that turns
 * a flat position back into an item subtracts the sizes of the blocks before it, so all of them
 * rely on the same ordering of the CollectionQueryModel given to setCollection. Each bind method
 * fills one shared item layout for its type and attaches a click handler. That handler toggles
 * selection while selectionMode is on, and otherwise calls the matching pressed listener. The
 * selection is a set of flat positions, which the getter methods turn back into files, media
 * objects, ids or a first item.
 */
package net.landevan.cloud.ui.collections.details

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.util.Locale

import javax.inject.Inject

import kotlin.annotation.AnnotationRetention

import net.landevan.appcommon.widgets.SquareImageView
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.ImageUtils
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.BaseSelectableAdapter
import net.landevan.libpersonal.features.content.OnLongPressListener
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel
import net.landevan.libpersonal.features.transfers.downloads.RestoreSelectionModel
import net.landevan.libpersonal.utils.Utils
import net.landevan.libpersonal.utils.extensions.closeFlowQueryList

/**
 * Grid adapter over a single CollectionQueryModel. Until setCollection is called, getItemCount is
 * zero and the methods that need the model either return empty results or throw.
 */
class CollectionDetailsAdapter @Inject constructor(context: Activity,
                                                   private val thumbUrlProvider: ThumbUrlProvider,
                                                   private val dateProvider: DateProvider) :
        RecyclerView.Adapter<CollectionDetailsAdapter.ViewHolder>(), BaseSelectableAdapter<String> {

    /**
     * While true, taps toggle selection instead of opening items, and every cell shows its check
     * indicator.
     */
    private var selectionMode: Boolean = false
    private var photoPressedListener: ((Int) -> Unit)? = null
    private var videoPressedListener: ((RemoteVideoEntity, Int) -> Unit)? = null
    private var audioPressedListener: ((Int, Int) -> Unit)? = null
    private var documentPressedListener: ((RemoteDocumentEntity, Int) -> Unit)? = null
    private var longPressListener: OnLongPressListener? = null
    private var selectionChangeListener: SelectionChangeListener? = null

    private var inflater: LayoutInflater? = null
    /**
     * Holds flat adapter positions across all four blocks, not indices within a single type list.
     */
    private val selectedPositions: HashSet<Int> = HashSet()
    /**
     * Glide request manager bound to the given activity and reused for every thumbnail load.
     */
    private val requestManager: RequestManager = Glide.with(context)
    /**
     * Current model. Its four lists define the block sizes used by every position calculation
     * below.
     */
    private var collection: CollectionQueryModel? = null

    /**
     * To differentiate between different type of adapter data, we use this annotation
     * with the constant defined below.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(VIEW_TYPE_PHOTO, VIEW_TYPE_AUDIO, VIEW_TYPE_VIDEO, VIEW_TYPE_DOCUMENT)
    annotation class ViewType

    /**
     * Notified after a tap in selection mode has changed the selection, so the host can refresh
     * counts or menus.
     */
    interface SelectionChangeListener {
        fun onSelectionChanged()
    }

    fun setAudioPressedListener(audioPressedListener: (Int, Int) -> Unit) {
        this.audioPressedListener = audioPressedListener
    }

    fun setDocumentPressedListener(documentPressedListener: (RemoteDocumentEntity, Int) -> Unit) {
        this.documentPressedListener = documentPressedListener
    }

    /**
     * The parameter type accepts only a CollectionDetailsActivity, which is stored as the generic
     * long-press listener.
     */
    fun setOnLongPressListener(onLongPressListener: CollectionDetailsActivity) {
        this.longPressListener = onLongPressListener
    }

    fun setPhotoPressedListener(photoPressedListener: (Int) -> Unit) {
        this.photoPressedListener = photoPressedListener
    }

    fun setSelectionChangeListener(selectionChangeListener: SelectionChangeListener?) {
        this.selectionChangeListener = selectionChangeListener
    }

    fun setVideoPressedListener(videoPressedListener: (RemoteVideoEntity, Int) -> Unit) {
        this.videoPressedListener = videoPressedListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater is created lazily from the first parent and reused, because every view type
        // inflates the same grid layout.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }

        val view = inflater!!.inflate(R.layout.item__grid_content, parent, false)
        val holder = ViewHolder(view)
        // Returns false, so the long press is not consumed, when the holder has no position or no
        // listener is set. The && stops onLongPress from being called with NO_POSITION.
        holder.itemView.setOnLongClickListener { holder.adapterPosition != RecyclerView.NO_POSITION && longPressListener?.onLongPress(holder.adapterPosition) ?: false }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Restores full opacity because bindDocument dims the thumbnail to 120 and holders are
        // recycled across types.
        holder.thumb.imageAlpha = 255
        val adapterPosition = holder.adapterPosition
        // Check state is applied before the type-specific bind, so every cell shows the correct
        // indicator whatever its type.
        updateCheckedState(holder, adapterPosition)
        val collection = collection!!

        val photos = collection.photos
        val videos = collection.videos
        val audio = collection.music
        val documents = collection.documents

        val photoCount = photos.size
        val videoCount = videos.size
        val musicCount = audio.size

        // This check relies on the types being presented in order: Photos, Videos, Audio, Documents
        when {
            position < photoCount -> bindPhoto(holder, photos[adapterPosition])
            adapterPosition < photoCount + videoCount -> bindVideo(holder, videos[adapterPosition - photoCount])
            adapterPosition < photoCount + videoCount + musicCount ->
                bindMusic(holder, audio[adapterPosition - (photoCount + videoCount)])
            else -> bindDocument(holder, documents[adapterPosition - (photoCount + videoCount + musicCount)])
        }
    }

    /**
     * Maps each selected position to its item's file. requireNoNulls throws
     * IllegalArgumentException if any selected item has a null file. The result follows the
     * HashSet's iteration order, not the order of selection.
     */
    override fun getSelected(): List<String> {
        val collection = collection
        if (collection == null) {
            return listOf()
        }

        val photos = collection.photos
        val videos = collection.videos
        val audio = collection.music
        val documents = collection.documents

        val photoCount = photos.size
        val videoCount = videos.size

        // The list is typed to allow nulls only so that requireNoNulls can check every entry in
        // one pass.
        return ArrayList<String?>(selectedPositions.size).apply {
            selectedPositions.forEach {
                val content = when {
                    it < photoCount -> photos[it].file

                    it < photoCount + videoCount -> videos[it - photoCount].file

                    it < photoCount + videoCount + audio.size ->
                        audio[it - (photoCount + videoCount)].file

                    else -> documents[it - (photoCount + videoCount + audio.size)].file
                }

                add(content)
            }
        }.requireNoNulls()
    }

    /**
     * Same position-to-block mapping as getSelected, but returns the entity objects themselves.
     * Throws NullPointerException when no collection has been set.
     */
    fun getSelectedItems(): List<RemoteMedia> {
        val collection = collection ?: throw NullPointerException()

        val photos = collection.photos
        val videos = collection.videos
        val audio = collection.music
        val documents = collection.documents

        val photoCount = photos.size
        val videoCount = videos.size

        return ArrayList<RemoteMedia>(selectedPositions.size).apply {
            selectedPositions.forEach {
                val content = when {
                    it < photoCount -> photos[it]

                    it < photoCount + videoCount -> videos[it - photoCount]

                    it < photoCount + videoCount + audio.size ->
                        audio[it - (photoCount + videoCount)]

                    else -> documents[it - (photoCount + videoCount + audio.size)]
                }

                add(content)
            }
        }.requireNoNulls()
    }

    /**
     * Returns the first selected entity with its view type constant. "First" is the first in
     * HashSet iteration order, which is not necessarily the first item tapped. first() throws
     * NoSuchElementException when nothing is selected.
     */
    fun getFirstSelectedMedia(): Pair<RemoteMedia, Int> {
        val collection = collection ?: failUnexpected("The model was null")

        // Destructures the model in the order photos, videos, audio, documents, matching the block
        // order of the grid.
        val (photos, videos, audio, documents) = collection

        val photoCount = photos.size
        val videoCount = videos.size
        val audioCount = audio.size

        val selected = selectedPositions.first()
        return when {
            selected < photoCount -> photos[selected] to VIEW_TYPE_PHOTO

            selected < photoCount + videoCount -> videos[selected - photoCount] to VIEW_TYPE_VIDEO

            selected < photoCount + videoCount + audioCount -> audio[selected - (photoCount + videoCount)] to VIEW_TYPE_AUDIO

            else ->
                documents[selected - (photoCount + videoCount + audioCount)] to VIEW_TYPE_DOCUMENT
        }
    }

    override fun getSelectedCount(): Int = selectedPositions.size

    override fun isSelected(position: Int): Boolean = selectedPositions.contains(position)

    @Suppress("MagicNumber")
    fun getRestoreSelectionModel(): RestoreSelectionModel {
        val collection = collection ?: failUnexpected("The model was null")

        val (photos, videos, audio, documents) = collection

        val photoCount = photos.size
        val videoCount = videos.size
        val audioCount = audio.size

        val selectedPhotoIds = ArrayList<Long>()
        val selectedVideoIds = ArrayList<Long>()
        val selectedAudioIds = ArrayList<Long>()
        val selectedDocumentIds = ArrayList<Long>()
        for (selectedPosition in selectedPositions) {
            when {
                selectedPosition < photoCount -> selectedPhotoIds.add(photos[selectedPosition].id)

                selectedPosition < photoCount + videoCount -> {
                    val index = selectedPosition - photoCount
                    selectedVideoIds.add(videos[index].id)
                }

                selectedPosition < photoCount + videoCount + audioCount -> {
                    val index = selectedPosition - (photoCount + videoCount)
                    selectedAudioIds.add(audio[index].id)
                }

                else -> {
                    val index = selectedPosition - (photoCount + videoCount + audioCount)
                    selectedDocumentIds.add(documents[index].id)
                }
            }
        }

        return RestoreSelectionModel(selectedPhotoIds, selectedVideoIds, selectedAudioIds, selectedDocumentIds)
    }

    /**
     * Enters selection mode without changing the selection. The full refresh reveals the check
     * indicator on every visible cell.
     */
    override fun startActionMode() {
        selectionMode = true
        notifyDataSetChanged()
    }

    override fun selectAll() {
        (0 until itemCount).forEach { selectedPositions.add(it) }
        notifyDataSetChanged()
    }

    override fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Leaves selection mode and drops every selected position, then redraws so the indicators
     * disappear.
     */
    override fun finishActionMode() {
        selectionMode = false
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Only adds the position and never removes it, unlike select, which flips membership.
     */
    override fun toggle(position: Int) {
        selectedPositions.add(position)
        notifyItemChanged(position)
    }

    /**
     * Sum of the four list sizes, or 0 when no collection is set.
     */
    override fun getItemCount(): Int {
        var c = 0
        collection?.apply {
            c += photos.size
            c += videos.size
            c += music.size
            c += documents.size
        }

        return c
    }

    @ViewType
    override fun getItemViewType(position: Int): Int {
        // VIEW_TYPE_DEFAULT is returned only when no model is set, and in that case there are no
        // items to bind.
        val collection = collection ?: return VIEW_TYPE_DEFAULT

        val photos = collection.photos
        val videos = collection.videos
        val audio = collection.music

        val photoCount = photos.size
        val videoCount = videos.size
        val audioCount = audio.size

        return when {
            position < photoCount -> VIEW_TYPE_PHOTO

            position < photoCount + videoCount -> VIEW_TYPE_VIDEO

            position < photoCount + videoCount + audioCount -> VIEW_TYPE_AUDIO

            else -> VIEW_TYPE_DOCUMENT
        }
    }

    /**
     * Passes each list of the outgoing model to closeFlowQueryList before replacing it, then
     * redraws the whole grid for the new model.
     */
    fun setCollection(collection: CollectionQueryModel) {
        this.collection?.apply {
            photos.closeFlowQueryList()
            videos.closeFlowQueryList()
            music.closeFlowQueryList()
            documents.closeFlowQueryList()
        }

        this.collection = collection
        notifyDataSetChanged()
    }

    /**
     * Returns an empty list when no collection is set.
     */
    fun getMusicTracks(): List<RemoteMusicEntity> = collection?.music.orEmpty()

    /**
     * Turns a flat position into an index within its own type list. Example with 3 photos and 2
     * videos: position 6 is in the audio block, so the result is 6 - 5 = 1. For photos the offset
     * is null and the position is returned unchanged.
     */
    private fun getPositionInDataSet(position: Int): Int {
        val collection = collection ?: throw NullPointerException()
        val photoCount = collection.photos.size
        val videoCount = collection.videos.size
        val audioCount = collection.music.size

        return when {
            position < photoCount -> null

            position < photoCount + videoCount -> photoCount

            position < photoCount + videoCount + audioCount -> photoCount + videoCount

            else -> photoCount + videoCount + audioCount

        }?.let {
            position - it
        } ?: position
    }

    private fun bindPhoto(holder: ViewHolder, entity: RemotePhotoEntity) {
        // Hidden rather than gone, so the cell layout stays the same; video and music cells show a
        // type icon in this slot.
        holder.typeInfo.visibility = View.INVISIBLE
        holder.itemView.setOnClickListener {
            // With no photo listener set, the tap is ignored entirely, even in selection mode.
            photoPressedListener ?: return@setOnClickListener
            val adapterPosition = holder.adapterPosition
            // A tap while the data is being changed has no position, and is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) {
                //If in selection mode allow the user to select multiple items
                select(adapterPosition)
                selectionChangeListener?.onSelectionChanged()
                return@setOnClickListener
            }

            photoPressedListener!!.invoke(adapterPosition)
        }

        val date = dateProvider.formatDateTime(entity.date)
        // A blank formatted date hides the caption instead of leaving an empty line.
        if (date.isBlank()) {
            holder.title.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.title.text = date
        }

        // Placeholder shown when no image source qualifies; the early return below leaves it in
        // place.
        holder.thumb.setImageResource(R.drawable.ic_gallery_image_120dp)
        holder.thumb.scaleType = ImageView.ScaleType.FIT_CENTER

        // A local item is loaded only if it has a nonzero mediaId. A remote item is loaded only if
        // thumb480 is present. Otherwise the placeholder stays.
        val valid = entity.path.isNotBlank()
        if ((valid && entity.mediaId == 0L) || (!valid && entity.thumb480.isNullOrBlank())) {
            return
        }

        val url = if (valid) "file://${entity.path}" else thumbUrlProvider.getThumbUrl(entity)
        ImageUtils.loadImage(url, holder.thumb, requestManager, R.drawable.ic_gallery_image_120dp)
    }

    private fun bindVideo(holder: ViewHolder, entity: RemoteVideoEntity) {
        // The date is formatted before the type icon and click handler are set, but is only
        // applied to the caption further down.
        val date = dateProvider.formatDateTime(entity.date)
        holder.typeInfo.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_play_circle_outline_black_24dp)
        }

        holder.itemView.setOnClickListener {
            // Taps are ignored, even in selection mode, while no video listener is set.
            videoPressedListener ?: return@setOnClickListener
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) {
                //If in selection mode allow the user to select multiple items
                select(adapterPosition)
                selectionChangeListener?.onSelectionChanged()
                return@setOnClickListener
            }

            videoPressedListener!!.invoke(entity, adapterPosition)
        }

        if (date.isBlank()) {
            holder.title.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.title.text = date
        }

        // Same qualifying rule as bindPhoto: a local path needs a nonzero mediaId, and a remote
        // item needs thumb480.
        holder.thumb.scaleType = ImageView.ScaleType.FIT_CENTER

        val valid = entity.path.isNotBlank()
        if ((valid && entity.mediaId == 0L) || (!valid && entity.thumb480.isNullOrBlank())) {
            return
        }

        val url = if (valid) "video://${entity.path}" else {
            thumbUrlProvider.getThumbUrl(entity)
        }
        ImageUtils.loadImage(url, holder.thumb, requestManager, R.drawable.ic_gallery_video_120dp)
    }

    private fun bindMusic(holder: ViewHolder, entity: RemoteMusicEntity) {
        holder.typeInfo.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_music_black_24dp)
        }

        holder.itemView.setOnClickListener {
            audioPressedListener ?: return@setOnClickListener

            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) {
                //If in selection mode allow the user to select multiple items
                select(adapterPosition)
                selectionChangeListener?.onSelectionChanged()
                return@setOnClickListener
            }

            // Passes both the flat position and the index within the music list, so the host can
            // find the track in getMusicTracks.
            audioPressedListener!!.invoke(adapterPosition, getPositionInDataSet(adapterPosition))
        }

        val artist = entity.artist
        val title = entity.title
        // Uses "artist - title" only when both are present. Otherwise it uses the filename with
        // '+' replaced by spaces, or an empty string, which hides the caption.
        val displayName = if (artist.isNullOrBlank() || title.isNullOrBlank()) {
            entity.filename?.replace("+", " ") ?: ""
        } else {
            String.format("%s - %s", artist, title)
        }

        if (displayName.isBlank()) {
            holder.title.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.title.text = displayName
        }

        holder.thumb.setImageResource(R.drawable.bg_defaul_album_art)
        holder.thumb.scaleType = ImageView.ScaleType.FIT_CENTER

        val valid = entity.path.isNotBlank()
        if ((valid && entity.mediaId == 0L) || (!valid && entity.thumb480.isNullOrBlank())) {
            return
        }

        // A local track's art is read from the media store album-art URI for its mediaId.
        // Locale.US keeps the number formatted with ASCII digits.
        val url = if (valid) {
            String.format(Locale.US,
                    "content://media/external/audio/albumart/%d",
                    entity.mediaId)
        } else thumbUrlProvider.getThumbUrl(entity)

        ImageUtils.loadImage(url, holder.thumb, requestManager, R.drawable.bg_defaul_album_art)
    }

    private fun bindDocument(holder: ViewHolder, entity: RemoteDocumentEntity) {
        // Documents never load an image, only a dimmed generic file icon.
        var displayName = entity.filename
        holder.typeInfo.visibility = View.INVISIBLE
        // If the stored filename is blank, the name is taken from the file path instead.
        if (displayName.isNullOrBlank() && entity.path.isNotBlank()) {
            // If filename is not up to snuff, we try gathering it from the file path.
            displayName = Utils.getFileName(entity.path)
        }

        if (displayName.isNullOrBlank()) {
            holder.title.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.title.text = displayName
        }

        holder.thumb.apply {
            setImageResource(R.drawable.ic_file_black_24dp)
            // This dimming is undone in onBindViewHolder, which resets the alpha to 255 before
            // every bind.
            imageAlpha = 120
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        holder.itemView.setOnClickListener {
            // Taps are ignored, even in selection mode, while no document listener is set.
            documentPressedListener ?: return@setOnClickListener

            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) {
                //If in selection mode allow the user to select multiple items
                select(adapterPosition)
                selectionChangeListener?.onSelectionChanged()
                return@setOnClickListener
            }

            documentPressedListener!!.invoke(entity, adapterPosition)
        }
    }

    /**
     * Flips membership of the position, then redraws only that cell. Callers notify
     * selectionChangeListener themselves.
     */
    override fun select(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else selectedPositions.add(position)

        notifyItemChanged(position)
    }

    /**
     * The check indicator shows filled or empty by membership in the set, and it is visible only
     * while selectionMode is on.
     */
    private fun updateCheckedState(holder: ViewHolder, position: Int) {
        val isSelected = selectedPositions.contains(position)
        when {
            isSelected -> holder.checked.setBackgroundResource(R.drawable.circular_check)
            else -> holder.checked.setBackgroundResource(R.drawable.circle_empty)
        }

        holder.checked.visibility = if (selectionMode) View.VISIBLE else View.GONE
    }

    /**
     * Holds the four views of the shared grid cell. Every bind method sets the caption and
     * thumbnail, because holders are reused across media types.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.grid_content__image)
        lateinit var thumb: SquareImageView

        @BindView(R.id.grid_content__info)
        lateinit var title: TextView

        @BindView(R.id.grid_content__selected)
        lateinit var checked: View

        @BindView(R.id.grid_content__type_icon)
        lateinit var typeInfo: ImageView

        init {
            // Fills the lateinit fields from itemView. They must not be read before this init
            // runs.
            ButterKnife.bind(this, itemView)
        }
    }

    companion object {

        /**
         * The type constants follow the block order photos, videos, audio, documents. Zero is used
         * only when no model is set.
         */
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_PHOTO = 1
        const val VIEW_TYPE_VIDEO = 2
        const val VIEW_TYPE_AUDIO = 3
        const val VIEW_TYPE_DOCUMENT = 4
    }
}
