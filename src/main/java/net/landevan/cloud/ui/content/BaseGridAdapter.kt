/*
 * A RecyclerView adapter for a grid of remote media that keeps a DataList of items, an optional
 * date for each position and a set of selected positions. New content comes in through setContent
 * or setContentModel, which close the previous list and clear the selection. reset does the same
 * and empties the grid. Each bind sets the info text from the dates, the check mark and the
 * placeholder image, and then, unless placeholder mode is on, the item's media through bindMedia
 * and its upload state. Selection calls notify single items with the "selection_change" payload so
 * that only the check mark is redrawn. Several interface methods are aliases that forward to one
 * another.
 */
package net.landevan.cloud.ui.content

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife

import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.cloud.ui.vh.UploadingViewHolder
import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.GalleryContentModel

abstract class BaseGridAdapter<T : RemoteMedia>(context: Activity, private val dateProvider: DateProvider) :
        VisibilityAwareRecyclerViewAdapter<BaseGridAdapter.ViewHolder>(), IGridAdapter<T>, RecyclerViewFastScroller.BubbleTextGetter {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Holds positions, not item ids. It is cleared whenever the list is replaced, because the old
     * positions would then point at other items.
     */
    private val selectedPositions = HashSet<Int>()
    /**
     * While this is true, a bind never reads dataList and shows only placeholders.
     * enablePlaceholderMode sets it and onRangeLoaded clears it.
     */
    var placeholderMode = false

    var dataList: DataList<T> = DataList(listOf())

    private var selectionMode = false
    /**
     * Holds a date for each adapter position, used for the info text and the fast-scroll bubble.
     * setContent sets it and reset sets it to null.
     */
    private var dates: SparseLongArray? = null

    private var itemPressedListener: OnGridItemPressedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item__grid_content, parent, false)
        val holder = ViewHolder(view)

        holder.itemView.setOnClickListener {
            // A tap while the grid's data is being changed has no position, and is ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            itemPressedListener?.onItemPressed(holder.adapterPosition, holder.imageView)
        }
        holder.itemView.setOnLongClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            // With no listener set, the long press returns false and is not consumed.
            itemPressedListener?.onItemLongPressed(holder.adapterPosition) ?: false
        }

        return holder
    }

    private fun bindViewHolder(holder: ViewHolder) {
        // Reads the holder's current adapter position rather than the position argument passed to
        // the bind calls.
        val pos = holder.adapterPosition
        bindInfo(holder, pos)
        bindSelection(pos, holder)
        // The placeholder image is set on every bind, so a recycled view starts from it before
        // bindMedia sets this item's media.
        applyPlaceholder(holder)
        if (!placeholderMode) {
            val data = dataList[pos]
            bindMedia(holder, data)
            holder.updateUploadState(data.status)
        } else {
            // No item is read in this branch, so the upload state gets 0 instead of an item
            // status.
            holder.updateUploadState(0)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindViewHolder(holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindViewHolder(holder)
        } else {
            payloads.contains("selection_change")
            // Any non-empty payload list only redraws the check mark and leaves the image and info
            // as they are.
            bindSelection(position, holder)
        }
    }

    override fun onRangeLoaded(start: Int, end: Int) {
        placeholderMode = false
        // end is inclusive: start 10 and end 19 notify 10 items.
        notifyItemRangeChanged(start, end - start + 1)
    }

    override fun setContent(content: GalleryContentModel<T>) {
        // If the incoming list equals the current one, it is kept, with no close and no loss of
        // selection.
        if (dataList == content.data) return

        // The old list is closed before the field points at the new one.
        dataList.close()
        dataList = content.data

        dates = content.dates
        selectedPositions.clear()

        notifyDataSetChanged()
    }

    override fun enablePlaceholderMode() {
        placeholderMode = true
    }

    private fun bindInfo(holder: ViewHolder, position: Int) {
        val info = getInfo(position)
        if (info.isBlank()) {
            holder.info.visibility = View.GONE
        } else {
            holder.info.visibility = View.VISIBLE
            holder.info.text = info
        }
    }

    private fun bindSelection(position: Int, holder: ViewHolder) {
        val isSelected = selectedPositions.contains(position)
        holder.checkedImage.apply {
            // The drawable shows whether this position is selected; the view itself is visible
            // only in selection mode.
            setBackgroundResource(
                    when (isSelected) {
                        true -> R.drawable.circular_check
                        false -> R.drawable.circle_empty
                    })
            visibility = when (selectionMode) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
    }

    override fun getSelectedCount() = selectedPositions.size

    override fun getSelectedCountLong() = selectedPositions.size.toLong()

    override fun enterSelectionMode() {
        selectionMode = true
        notifyChanged()
    }

    override fun exitSelectionMode() {
        selectionMode = false
        selectedPositions.clear()
        notifyChanged()
    }

    override fun selectAll() {
        // On an empty list the range 0..-1 is empty, so nothing is added.
        for (index in 0..(dataList.size - 1)) {
            selectedPositions.add(index)
        }

        notifyChanged()
    }

    override fun clearSelection() {
        // Skips the notify when nothing was selected.
        if (!selectedPositions.isEmpty()) {
            selectedPositions.clear()
            notifyChanged()
        }
    }

    override fun selectItem(position: Int) {
        selectedPositions.add(position)
        // The "selection_change" payload makes onBindViewHolder rebind only the check mark.
        notifyItemChanged(position, "selection_change")
    }

    override fun isSelected(position: Int) = selectedPositions.contains(position)

    override fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position, "selection_change")
    }

    /**
     * Sorting the positions returns ids in grid order: a selection of {7, 2} yields the id of item
     * 2, then the id of item 7.
     */
    override fun getSelected() = selectedPositions.sorted().map { dataList[it] }.map { it.id }

    /**
     * Items whose file is null are left out, so this list can be shorter than the selection.
     */
    override val selectedFiles get() = selectedPositions.sorted().map { dataList[it] }.mapNotNull { it.file }

    /**
     * Takes the first position in the HashSet's iteration order, which is not necessarily the
     * lowest, and throws if nothing is selected.
     */
    override fun getFirstSelected(): T = dataList[selectedPositions.first()]

    override fun setOnGridItemPressedListener(listener: OnGridItemPressedListener?) {
        itemPressedListener = listener
    }

    override fun reset() {
        selectedPositions.clear()
        dates = null
        // The old list is closed before it is replaced, as in setContent.
        dataList.close()
        dataList = DataList(listOf())
        notifyDataSetChanged()
    }

    override fun getCount() = itemCount

    open fun getInfo(adapterPosition: Int): String =
            dateProvider.formatDateTime(dates!!.getOrDefault(adapterPosition))

    override fun getTextToShowInBubble(pos: Int): String =
            dateProvider.formatRelativeTime(dates!!.getOrDefault(pos))

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun getItem(position: Int) = dataList[position]

    open fun applyPlaceholder(holder: ViewHolder) {
        holder.imageView.setImageResource(placeholderResId)
        holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Ids equal positions, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int) = position.toLong()

    abstract val placeholderResId: Int

    /**
     * bindMedia calls bind, and bind calls bindItem, which does nothing here, so a grid overrides
     * one of the three to draw its media.
     */
    open fun bindMedia(holder: ViewHolder, data: T) = bind(holder, data)

    /**
     * Binds the item's media; bindItem unless a grid overrides this.
     */
    open fun bind(holder: ViewHolder, item: T) = bindItem(holder, item)

    open fun bindItem(holder: ViewHolder, item: T) {}

    override fun select(position: Int) = selectItem(position)

    override fun toggle(position: Int) = toggleSelection(position)

    override fun startActionMode() = enterSelectionMode()

    override fun finishActionMode() = exitSelectionMode()

    override fun getSelectionCount() = getSelectedCountLong()

    @Suppress("UNCHECKED_CAST")
    override fun setContentModel(model: GalleryContentModel<out T>) = setContent(model as GalleryContentModel<T>)

    class ViewHolder(itemView: View) : UploadingViewHolder(itemView) {
        @BindView(R.id.grid_content__image)
        lateinit var imageView: ImageView
        @BindView(R.id.grid_content__selected)
        lateinit var checkedImage: View
        @BindView(R.id.grid_content__info)
        lateinit var info: TextView
        @BindView(R.id.grid_content__type_icon)
        lateinit var typeIcon: ImageView

        init {
            // Fills the four @BindView fields from itemView when the holder is built.
            ButterKnife.bind(this, itemView)
        }

        fun setupStatus(status: Int) = updateUploadState(status)
    }
}
