/*
 * Drives a checkable RecyclerView list of collection names, keeping the chosen rows as a set of
 * positions apart from the item list. Taps on a row or its checkbox reach select through the
 * callback each ViewHolder is built with; select flips that position and rebinds the row, so the
 * checkbox is redrawn from the set. Selected names are read back by mapping positions onto items.
 * Positions can be saved with selectedPositionArray and put back with setSelectedPositions.
 */
package net.landevan.cloud.ui.collections.add_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libpersonal.features.content.Selectable

class CollectionSelectAdapter @Inject constructor() : RecyclerView.Adapter<CollectionSelectAdapter.ViewHolder>(),
        Selectable<String> {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds by the holder's current adapter position, not the passed one, and takes the
        // checkbox state from the position set.
        holder.bind(items[holder.adapterPosition], selectedPositions.contains(holder.adapterPosition))
    }

    // Marks the position as selected without toggling it off.
    override fun toggle(position: Int) {
        selectedPositions.add(position)
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    /**
     * Names come out in the hash set's iteration order, not list order, and every stored position
     * must lie inside items.
     */
    override fun getSelected() = selectedPositions.map { items[it] }.requireNoNulls().toList()

    val selectedPositionArray get() = selectedPositions.toIntArray()

    override fun isSelected(position: Int) = selectedPositions.contains(position)

    fun setSelectedPositions(positions: IntArray) {
        // Adds to any existing selection without notifying, so rows only show it the next time
        // they are bound.
        positions.forEach { selectedPositions.add(it) }
    }

    private val selectedPositions = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent) { select(it) }
    }

    // Flips the selection state of the given position.
    override fun select(position: Int) {
        // A tap while the list's data is being changed has no position, and is ignored.
        if (position == RecyclerView.NO_POSITION) return
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }

    fun setItems(collections: List<String>?) {
        // Selected positions are kept across a new list; a null list leaves the adapter empty.
        items.clear()
        if (collections != null) {
            items += collections
        }
        notifyDataSetChanged()
    }

    private val items = mutableListOf<String>()

    override fun getSelectedCount() = selectedPositions.size

    override fun selectAll() {
        // With three items this adds 0, 1 and 2; positions already in the set are kept only once.
        selectedPositions.addAll(items.indices)
        notifyDataSetChanged()
    }

    override fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View, action: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each access looks the view up again, and the !! fails if the inflated layout lacks this
         * id.
         */
        private val name get() = itemView.findViewById<TextView>(R.id.collection_name)!!
        private val checked get() = itemView.findViewById<CheckBox>(R.id.collection_name_checked)!!

        fun bind(collection: String, isChecked: Boolean) {
            name.text = collection
            checked.isChecked = isChecked
        }

        init {
            itemView.setOnClickListener { action(adapterPosition) }
            checked.setOnClickListener { action(adapterPosition) }
        }

        companion object {

            fun create(parent: ViewGroup, action: (Int) -> Unit): ViewHolder = ViewHolder(
                    LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item__selectable_collection, parent, false),
                    action)
        }
    }

}
