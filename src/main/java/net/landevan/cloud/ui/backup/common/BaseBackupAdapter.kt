/*
 * Shows backup documents as checkable rows and tracks which rows are checked. Rows come from a
 * DataList that replaceData swaps in. Selection is a set of row positions, filled by checkbox
 * taps, selectAll and selectByIds, and turned into document ids by getSelected. Binding fills each
 * row's name, info text and uploaded mark from the title and info hooks, then loads a thumbnail
 * from the document's file path or shows a placeholder.
 */
package net.landevan.cloud.ui.backup.common

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

import java.io.File

import kotterknife.bindView

import net.landevan.cloud.R
import net.landevan.cloud.ui.content.VisibilityAwareRecyclerViewAdapter
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.features.content.BaseSelectable
import net.landevan.libpersonal.features.content.DataList

abstract class BaseBackupAdapter<T : ClientDataDocument>(
        private val inflater: LayoutInflater,
        private val manager: RequestManager,
        private val loadThumbnails: Boolean = true
) : VisibilityAwareRecyclerViewAdapter<BaseBackupAdapter.SelectableViewHolder>(), BaseSelectable<Long> {

    /**
     * Starts empty so getItemCount returns 0 before the first replaceData.
     */
    private var items: DataList<out T> = DataList(emptyList())

    /**
     * Holds positions, not ids, so entries point at rows of whatever list is current; replaceData
     * leaves them as they are.
     */
    private val selectedPositions = HashSet<Int>()

    /**
     * Lazy so that iconRes, an abstract value set by the subclass, is read at the first bind and
     * not while this base constructor runs, when it would still be 0.
     */
    private val requestOptionsLazy = lazy { RequestOptions().centerCrop().placeholder(iconRes) }
    private val requestOptions by requestOptionsLazy

    private var onItemClickListener: ((item: T, position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((item: T, position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size()

    /**
     * An id is the row's position, so it follows the row's place and not its document.
     */
    override fun getItemId(pos: Int) = pos.toLong()

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list without "selection_change" matches neither branch and changes
        // nothing.
        when {
            payloads.isEmpty() -> {
                onBindViewHolder(holder, position)
            }
            // Only the check state changed, so the rest of the item is left as it is
            payloads.contains("selection_change") -> {
                holder.setChecked(selectedPositions.contains(holder.adapterPosition))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val view = inflater.inflate(R.layout.item__selectable_file, parent, false)
        return SelectableViewHolder(view).apply {
            // Setting the checkbox while binding also fires this listener, which writes the same
            // state back into the set.
            setOnCheckedListener { checked, position ->
                // A change while the list's data is being changed has no position, and is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnCheckedListener
                if (checked) selectedPositions.add(position)
                else selectedPositions.remove(position)
            }
            setOnItemClick {
                if (it == RecyclerView.NO_POSITION) return@setOnItemClick
                onItemClickListener?.invoke(items[it], it)
            }
        }
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val pos = holder.adapterPosition
        val document = items[pos]
        holder.bind(iconRes, getFileName(document), getFileInfo(document), document.uploaded)
        holder.setChecked(selectedPositions.contains(pos))
        // With thumbnails off, Glide is not called and the row shows the fixed file drawable,
        // centered and faded.
        if (loadThumbnails) {
            // Glide loads the local file center-cropped, with iconRes as the placeholder while it
            // loads.
            manager.load(Uri.fromFile(File(document.path))).apply(requestOptions).into(holder.icon)
        } else {
            holder.showPlaceholderIcon()
        }
    }

    abstract val iconRes: Int

    /**
     * The chain getFileInfo to getSubtitle to getInfoText ends in an empty string by default;
     * overriding any level replaces the ones below it.
     */
    open fun getFileInfo(item: T): String = getSubtitle(item)

    open fun getFileName(item: T): String = getTitle(item)

    /**
     * The screens' adapters override these under their own names; getFileInfo and getFileName
     * read them.
     */
    open fun getSubtitle(item: T): String = getInfoText(item)

    open fun getInfoText(item: T): String = ""

    open fun getTitle(item: T): String = getItemTitle(item)

    open fun getItemTitle(item: T): String = item.filename

    /**
     * Example: positions {3, 0} sort to [0, 3] and give the ids of items 0 and 3 in that order;
     * requireNoNulls throws if any of those ids is null.
     */
    override fun getSelected() = selectedPositions.sorted().map { items[it].id }.requireNoNulls()

    override fun selectAll() {
        // On an empty list the range 0..-1 has no steps, so nothing is added.
        for (position in 0..(items.size() - 1)) {
            selectedPositions.add(position)
        }
        notifySelectionChanged()
    }

    override fun clearSelection() {
        // The refresh is skipped when nothing was selected.
        if (selectedPositions.isNotEmpty()) {
            selectedPositions.clear()
            notifySelectionChanged()
        }
    }

    fun deselectAll() = clearSelection()

    fun replaceData(data: DataList<out T>) {
        // The old list is closed before it is replaced, so callers must not use it after this
        // call.
        items.close()
        this.items = data
        notifyDataSetChanged()
    }

    fun selectByIds(selected: List<Long>) {
        // Adds to the current selection without clearing it first; ids not in the list are
        // ignored.
        items.forEachIndexed { position, clientDataDocument ->
            if (clientDataDocument.id in selected) {
                selectedPositions.add(position)
            }
        }
        // Rebinds every row through the empty-payload path, so each checkbox is set again from the
        // set.
        notifyDataSetChanged()
    }

    class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selected: CheckBox by bindView(R.id.selectable_file__selected)
        private val filenameText: TextView by bindView(R.id.selectable_file__filename)
        private val info: TextView by bindView(R.id.selectable_file__info)
        private val alreadyProcessed: ImageView by bindView(R.id.selectable_file__already_processed)
        val icon: ImageView by bindView(R.id.selectable_file__icon)

        fun bind(@DrawableRes iconRes: Int, filename: String, fileInfo: String, uploaded: Boolean) {
            icon.setImageResource(iconRes)
            filenameText.text = filename
            info.text = fileInfo
            alreadyProcessed.visibility = if (uploaded) View.VISIBLE else View.GONE
        }

        fun showPlaceholderIcon() {
            icon.run {
                setImageResource(R.drawable.ic_file_black_24dp)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageAlpha = 160
            }
        }

        fun setChecked(checked: Boolean) {
            selected.isChecked = checked
        }

        fun setOnCheckedListener(listener: (checked: Boolean, position: Int) -> Unit) {
            // Passes the holder's adapterPosition at the moment of the change, not the position it
            // was bound with.
            selected.setOnCheckedChangeListener { _, checked -> listener(checked, adapterPosition) }
        }

        fun setOnItemClick(itemClicked: (position: Int) -> Unit) {
            itemView.setOnClickListener { itemClicked(adapterPosition) }
        }
    }

}
