/*
 * Shows a checkable list of remote media rows and tracks which rows are checked. setContent swaps
 * in a model's items and their parallel id list, then restores checks by id. Checks are stored by
 * position, so every later query maps positions back to ids through that same list. Each row shows
 * date and size, a storage badge when the item has a path, and either a fixed document icon or a
 * thumbnail loaded with Glide. A caller-set listener receives the clicked item and its position.
 */
package net.landevan.cloud.ui.restore.device.content

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.cloud.ui.content.VisibilityAwareRecyclerViewAdapter
import net.landevan.cloud.ui.queue.b
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.utils.extensions.closeFlowQueryList

import timber.log.Timber

class OnlineContentSelectionAdapter @Inject constructor(
	context: Activity,
	private val dateProvider: DateProvider,
	private val thumbUrlProvider: ThumbUrlProvider
) : VisibilityAwareRecyclerViewAdapter<OnlineContentSelectionAdapter.MultiSelectViewHolder>() {

	/**
	 * Built on first use and then reused for every bind, so all rows apply the same instance.
	 */
	private val requestOptionsHolder = lazy { RequestOptions().b() }
	private val requestOptions get() = requestOptionsHolder.value
	private val inflater = LayoutInflater.from(context)
	/**
	 * Keyed by adapter position, not id; keys never set read as false, and setContent clears it
	 * whenever the list changes.
	 */
	private val checkedPositions = SparseBooleanArray()
	private val glideManager = Glide.with(context)
	private var items: List<RemoteMedia>? = null
	/**
	 * Parallel to items: ids[i] belongs to items[i], which checkedItems and selectByIds rely on.
	 */
	private var ids: List<Long>? = null
	private var onItemClickListener: ((item: RemoteMedia, position: Int) -> Unit)? = null
	var type: String? = null

	init {
		// Stable ids come from getItemId, which falls back to 0 while no list is loaded.
		setHasStableIds(true)
	}

	val checkedItems: List<Long>
		get() {
			val size = items?.size ?: 0
			// With checks at positions 0 and 2 of a three-item list, this returns ids[0] and
			// ids[2]; unchecked positions are dropped.
			return (0 until size).filter { checkedPositions.get(it) }.map { ids!![it] }
		}

	val data: List<RemoteMusicEntity>? get() = items as List<RemoteMusicEntity>?

	fun getItem(position: Int): RemoteMedia {
		return items!![position]
	}

	override fun getItemCount() = items?.size ?: 0

	override fun getItemId(position: Int): Long {
		return items?.get(position)?.id ?: 0
	}

	fun clearItems() {
		items?.closeFlowQueryList()
	}

	fun clearSelection() {
		checkedPositions.clear()
		refreshVisibleItems()
	}

	fun setOnItemClickListener(onItemClickListener: ((item: RemoteMedia, position: Int) -> Unit)?) {
		this.onItemClickListener = onItemClickListener
	}

	fun selectAll() {
		val size = items?.size ?: 0
		(0 until size).forEach {
			checkedPositions.put(it, true)
		}
		refreshVisibleItems()
	}

	fun selectByIds(ids: List<Long>) {
		Timber.d("Found %d selected ids", ids.size)
		// An empty list returns early, without refreshing the visible rows.
		if (ids.isEmpty()) {
			return
		}
		// Maps each id to its index in the current list: with ids [10, 20, 30] and input [30, 99],
		// only position 2 is checked. If no list is loaded, every index is -1 and nothing gets
		// checked.
		ids.map {
			this.ids?.indexOf(it) ?: -1
		}.filter { it > -1 }.forEach {
			checkedPositions.put(it, true)
		}
		refreshVisibleItems()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {
		return MultiSelectViewHolder(inflater.inflate(R.layout.item__selectable_file, parent, false)).apply {
			itemView.setOnClickListener {
				// Read at click time because a holder is reused for other positions after it is
				// created; NO_POSITION means the row is no longer tied to data.
				val itemPosition = adapterPosition
				if (itemPosition == RecyclerView.NO_POSITION) return@setOnClickListener
				onItemClickListener?.invoke(items!![itemPosition], itemPosition)
			}
			selected.setOnCheckedChangeListener { _, isChecked ->
				checkedPositions.put(adapterPosition, isChecked)
			}
		}
	}

	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {
		val item = items!![position]
		bindAlreadyProcessed(holder, item)
		holder.info.text = dateProvider.formatDateTime(item.date) + ", " + DataSizeUtils.formatBytes(item.size)
		// Any other type, including null, takes the thumbnail path, and only the three listed
		// types get a type-specific call before the load.
		if (type == "documents") {
			holder.icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
			holder.icon.setImageResource(R.drawable.ic_file_black_24dp)
			// imageAlpha runs from 0 to 255, so the document icon is drawn faint.
			holder.icon.imageAlpha = 70
		} else {
			val thumbRequestBuilder = glideManager.load(thumbUrlProvider.getThumbUrl(item))

			when (type) {
				"photos" -> requestOptions.b(R.drawable.ic_photo_gray_24dp)
				"videos" -> requestOptions.b(R.drawable.ic_video_gray_24dp)
				"music" -> requestOptions.b(R.drawable.bg_defaul_album_art)
			}
			thumbRequestBuilder.apply(requestOptions).into(holder.icon)
		}
		holder.filename.text = item.filename
		holder.selected.tag = position
		// Positions that were never checked read as false, so a recycled box does not keep the
		// previous row's state.
		holder.selected.isChecked = checkedPositions.get(position)
	}

	private fun bindAlreadyProcessed(
		holder: MultiSelectViewHolder,
		item: RemoteMedia
	) {
		// A blank path, including one made only of spaces, hides the badge rather than leaving a
		// recycled one visible.
		if (item.path.isNotBlank()) {
			holder.alreadyProcessed.setImageResource(R.drawable.ic_sd_storage_black_24dp)
			holder.alreadyProcessed.visibility = View.VISIBLE
		} else {
			holder.alreadyProcessed.visibility = View.GONE
		}

	}

	fun setContent(model: OnlineContentModel<out RemoteMedia>, selectedIds: List<Long>) {
		// Closes the previous list before it is replaced.
		// Checks made on this screen and not yet saved are carried over by id, not by position.
		val keptIds = checkedItems
		items.closeFlowQueryList()
		this.items = model.items
		this.ids = model.ids
		// Old positions mean nothing in the new list, so they are dropped before the saved and
		// carried-over ids are matched again. An id that is in both lists is simply checked twice.
		checkedPositions.clear()
		notifyDataSetChanged()
		selectByIds(selectedIds + keptIds)
	}

	class MultiSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		@BindView(R.id.selectable_file__selected) lateinit var selected: CheckBox
		@BindView(R.id.selectable_file__icon) lateinit var icon: ImageView
		@BindView(R.id.selectable_file__already_processed) lateinit var alreadyProcessed: ImageView
		@BindView(R.id.selectable_file__info) lateinit var info: TextView
		@BindView(R.id.selectable_file__filename) lateinit var filename: TextView

		init {
			ButterKnife.bind(this, view)
		}
	}
}
