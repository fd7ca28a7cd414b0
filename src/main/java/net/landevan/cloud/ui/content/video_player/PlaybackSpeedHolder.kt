/*
 * Row for one speed in the dialog's list, inflated from the item layout, with its views bound by
 * ButterKnife on construction. bind fills the row, and a tap passes the row's type to the dialog's
 * callback.
 */
package net.landevan.cloud.ui.content.video_player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import net.landevan.cloud.R

class PlaybackSpeedHolder(
        private val onItemClicked: (@PlaybackSpeed.Type Int) -> Unit,
        view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(onItemClicked: (Int) -> Unit, parent: ViewGroup) =
                PlaybackSpeedHolder(onItemClicked, LayoutInflater.from(parent.context).inflate(R.layout.item__playback_speed, parent, false))
    }

    @BindView(R.id.playback_text_view)
    lateinit var textView: TextView
    @BindView(R.id.playback_tick_image_view)
    lateinit var tickImageView: ImageView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(playbackSpeed: PlaybackSpeed) {
        // INVISIBLE keeps the tick's space so the text lines up on every row. The listener is
        // reset on each bind, so a recycled holder reports the speed it now shows.
        tickImageView.visibility = if (playbackSpeed.isEnabled) View.VISIBLE else View.INVISIBLE
        textView.setText(playbackSpeed.messageId)
        itemView.setOnClickListener { onItemClicked.invoke(playbackSpeed.type) }
    }
}
