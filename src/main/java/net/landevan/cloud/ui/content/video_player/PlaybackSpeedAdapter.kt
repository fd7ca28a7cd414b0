/*
 * Shows PlaybackSpeed rows in a RecyclerView and diffs each submitted list with DIFF_CALLBACK.
 * Every holder gets the same click callback, which receives the selected speed type.
 */
package net.landevan.cloud.ui.content.video_player

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil as h_2
import androidx.recyclerview.widget.ListAdapter as p

internal class PlaybackSpeedAdapter(
    private val onItemClicked : (selectedSpeedType : Int) -> Unit
) : p<PlaybackSpeed, PlaybackSpeedHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK : h_2.ItemCallback<PlaybackSpeed> = object :
            h_2.ItemCallback<PlaybackSpeed>() {
            // Data-class equality compares all four fields, so any change in message, value or
            // isEnabled counts as new content.
            override fun areContentsTheSame(oldItem : PlaybackSpeed, newItem : PlaybackSpeed) : Boolean {
                return oldItem == newItem
            }

            // Rows are matched by type alone, so if type 3 only flips isEnabled it keeps the same
            // row and is just rebound.
            override fun areItemsTheSame(oldItem : PlaybackSpeed, newItem : PlaybackSpeed) : Boolean {
                return oldItem.type == newItem.type
            }
        }
    }

    override fun onBindViewHolder(holder : PlaybackSpeedHolder, position : Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : PlaybackSpeedHolder {
        // Every holder gets the single onItemClicked callback that was passed to the adapter.
        return PlaybackSpeedHolder.create(onItemClicked, parent)
    }
}
