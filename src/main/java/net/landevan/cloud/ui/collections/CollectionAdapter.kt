/*
 * RecyclerView adapter that shows collection names as text rows. updateData replaces the backing
 * list and rebinds every row. onCreateViewHolder inflates a row, which ButterKnife binds inside
 * the holder. It also wires a click that looks up the tag at the holder's current position and
 * passes it to the registered listener. The inflater is created from the first parent's context
 * and reused afterwards.
 */
package net.landevan.cloud.ui.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.libpersonal.features.content.Updatable

class CollectionAdapter @Inject constructor() : RecyclerView.Adapter<CollectionAdapter.TagsViewHolder>(), Updatable<String> {

    private val tags: MutableList<String> = ArrayList()
    private var inflater: LayoutInflater? = null
    private var tagClickedListener: OnTagClickedListener? = null

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        val tag = tags[holder.adapterPosition]
        // tagTitle is filled by ButterKnife in the holder's init, so it is set by the time rows
        // are bound.
        holder.tagTitle!!.text = tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        val view = inflater!!.inflate(R.layout.item__collection, parent, false)
        val viewHolder = TagsViewHolder(view)

        viewHolder.itemView.setOnClickListener { v ->
                val position = viewHolder.adapterPosition
                // The position is read at click time, so clicks stay correct after the list
                // changes. NO_POSITION, seen while a row is removed or the data changed before
                // layout, makes the click do nothing.
                if (position != RecyclerView.NO_POSITION) {
                    // Before setOnTagClickedListener is called, clicks are silently dropped.
                    tagClickedListener?.onTagClicked(tags[position])
                }
        }

        return viewHolder
    }

    fun setOnTagClickedListener(listener: OnTagClickedListener) {
        this.tagClickedListener = listener
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the rows. An empty list
     * clears the view.
     */
    override fun updateData(data: MutableList<String>) {
        this.tags.clear()
        this.tags.addAll(data)
        notifyDataSetChanged()
    }

    class TagsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.collection__name)
        internal var tagTitle: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    interface OnTagClickedListener {
        fun onTagClicked(tag: String)
    }

    /** Shows the given collection names (updateData). */
    fun updateTags(tags: List<String>) = updateData(tags.toMutableList())
}
