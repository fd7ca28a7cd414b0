/*
 * Shows one checkable row per backup content type and tracks which rows are selected in a
 * SparseBooleanArray keyed by adapter position. buildEntries fixes the row order, and the check
 * handlers, the detail arrow and the summaries all rely on it: 0 contacts, 1 to 4 photos, videos,
 * music and files, 5 messages. A checkbox change goes from BackupViewHolder to the matching
 * handler. The handler asks OnItemCheckedListener for permission and updates the selection in the
 * callback it gets back. Row presses go to OnItemSelectedListener only when the row has data.
 */
package net.landevan.cloud.ui.backup

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import net.landevan.appcommon.extensions.getColor
import net.landevan.cloud.R
import net.landevan.libpersonal.data.domain.BackupEntry
import net.landevan.libpersonal.data.domain.available.AvailableData
import net.landevan.libpersonal.data.domain.available.AvailableLocalMessages
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.content.IAvailableData
import net.landevan.libpersonal.features.content.count

class DeviceBackupAdapter @Inject constructor(
    val featureSupport: FeatureSupport
) : RecyclerView.Adapter<DeviceBackupAdapter.BackupViewHolder>() {

    private var selectedListener: OnItemSelectedListener? = null
    private var checkedListener: OnItemCheckedListener? = null
    private var entries: List<BackupEntry> = emptyList()
    private val selections = SparseBooleanArray()

    override fun getItemCount() = entries.size

    /**
     * Scans the values rather than the size, because unchecking stores false and leaves the key in
     * place.
     */
    fun hasAnySelected(): Boolean {
        for (i in 0 until selections.size()) {
            if (selections.valueAt(i)) return true
        }
        return false
    }

    fun isSelected(position: Int): Boolean {
        return selections.get(position, false)
    }

    /**
     * Selection follows the data, not the checkbox: a count of 3 stores true, a count of 0 stores
     * false, and the row is redrawn.
     */
    fun refreshSelection(position: Int) {
        if (entries[position].data.count > 0) {
            selections.put(position, true)
        } else {
            selections.put(position, false)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder {
        val holder = BackupViewHolder.create(parent)
        // The lambda's position is not used for dispatch; the holder's current adapter position
        // picks the handler, so the row numbering from buildEntries must hold.
        holder.setCheckListener { position, view, isChecked ->
            val entry = entries[position].data
            // 0: contacts, 1-4: photos, videos, music and files, 5: messages
            when (holder.adapterPosition) {
                0 -> {
                    contactsChecked(view, isChecked)
                }

                1, 2, 3, 4 -> {
                    checked(holder.adapterPosition, entry, view, isChecked)
                }

                5 -> {
                    smsChecked(view, isChecked)
                }
            }
        }
        // Rows with a fallbackCount of 0 are disabled in bind and also ignore presses here.
        holder.setOnPressListener { position ->
            if (entries[position].data.fallbackCount != 0L) {
                selectedListener?.onItemSelected(position)
            }
        }
        return holder
    }

    /**
     * The order of adds sets every row's position. When messages are unsupported, the hidden
     * placeholder takes position 5, which the check handlers and summaries treat as messages.
     */
    fun buildEntries(model: DeviceBackupModel): List<BackupEntry> {
        val entries = arrayListOf<BackupEntry>()
        entries.add(
            BackupEntry
                .builder()
                .titleRes(R.string.content_type__contacts)
                .iconRes(R.drawable.ic_person_black_24dp)
                .data(model.availableContacts)
                .build()
        )
        entries.add(
            BackupEntry
                .builder()
                .titleRes(R.string.content_type__photos)
                .iconRes(R.drawable.ic_photo_black_24dp)
                .data(model.availableLocalPhotos)
                .build()
        )
        entries.add(
            BackupEntry
                .builder()
                .titleRes(R.string.content_type__videos)
                .iconRes(R.drawable.ic_video_black_24dp)
                .data(model.availableLocalVideos)
                .build()
        )
        entries.add(
            BackupEntry
                .builder()
                .titleRes(R.string.content_type__music)
                .iconRes(R.drawable.ic_music_black_24dp)
                .data(model.availableLocalMusic)
                .build()
        )
        entries.add(
            BackupEntry
                .builder()
                .titleRes(R.string.content_type__files)
                .iconRes(R.drawable.ic_file_black_24dp)
                .data(model.availableLocalDocuments)
                .build()
        )
        if (featureSupport.supportsMessages()) {
            entries.add(BackupEntry
                .builder()
                .titleRes(R.string.content_type__messages)
                .iconRes(R.drawable.ic_email_black_24dp)
                .data(model.availableLocalMessages)
                .build())
        }
        // Hidden placeholder entry without title or icon
        entries.add(
            BackupEntry
                .builder()
                .titleRes(0)
                .iconRes(0)
                .data(AvailableData.empty())
                .hidden(true)
                .build()
        )
        return entries
    }

    /**
     * Only swaps the list; this method sends no change notification and leaves the position-keyed
     * selections as they are.
     */
    fun setModel(model: DeviceBackupModel) {
        this.entries = buildEntries(model)
    }

    /**
     * Walks every entry index and keeps those stored as true, in ascending order; positions never
     * written read as false.
     */
    fun getSelectedPositions(): IntArray {
        return entries.indices.filter {
            selections[it]
        }.toIntArray()
    }

    override fun onBindViewHolder(holder: BackupViewHolder, position: Int) {
        // Reads the holder's adapter position instead of the position argument, and binds
        // unselected when no selection was stored.
        val index = holder.adapterPosition
        holder.bind(entries[index], selections.get(index))
    }

    /**
     * Does nothing without a checked listener. A denial from the listener clears position 0 and
     * unchecks the box. Unchecking clears the selection at once, whether or not the listener has
     * answered yet.
     */
    private fun contactsChecked(button: CompoundButton, isChecked: Boolean) {
        checkedListener?.also { listener ->
            listener.onContactsChecked { canBeChecked ->
                if (canBeChecked) {
                    selections.put(0, true)
                } else {
                    selections.put(0, false)
                    button.isChecked = false
                }
            }

            if (!isChecked) {
                selections.put(0, false)
            }
        }
    }

    /**
     * Same flow as contactsChecked for position 5, except the new check state is passed to the
     * listener.
     */
    private fun smsChecked(button: CompoundButton, isChecked: Boolean) {
        checkedListener?.also { listener ->
            listener.onMessagesChecked(isChecked) { canBeChecked ->
                if (canBeChecked) {
                    selections.put(5, true)
                } else {
                    selections.put(5, false)
                    button.isChecked = false
                }
            }

            if (!isChecked) {
                selections.put(5, false)
            }
        }
    }

    private fun checked(
        index: Int,
        entry: IAvailableData,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        // The summary is built from the entry's current data, and allowAdd tells the listener
        // whether the box was checked or unchecked.
        checkedListener?.also { listener ->
            listener.onItemChecked(
                position = index,
                summary = view.getSelectionSummary(index, entry),
                allowAdd = isChecked,
                callback = { canBeChecked ->
                    if (canBeChecked) {
                        refreshSelection(index)
                    } else {
                        // The box is unchecked first; refreshSelection then still sets the
                        // selection from the data count, not from the box.
                        view.setChecked(false)
                        refreshSelection(index)
                    }
                }
            )

            if (!isChecked) {
                refreshSelection(index)
            }
        }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener): DeviceBackupAdapter {
        this.selectedListener = onItemSelectedListener
        return this
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener): DeviceBackupAdapter {
        this.checkedListener = onItemCheckedListener
        return this
    }

    /**
     * Selection follows the size: 0 or less clears the row. The size is stored on the entry only
     * when it is AvailableLocalMessages.
     */
    fun updateMessagesSize(
        position: Int,
        size: Long
    ) {
        if (size > 0) {
            selections.put(position, true)
        } else {
            selections.put(position, false)
        }

        val entry = entries[position].data
        (entry as? AvailableLocalMessages)?.also { messages ->
            messages.setSelected(size)
        }
        notifyItemChanged(position)
    }

    /**
     * Only adds selections, never clears them, and does not redraw rows.
     */
    fun selectPositions(positions: IntArray) {
        positions.forEach { position ->
            selections.put(position, true)
        }
    }

    /**
     * Each row's id equals its position, so ids follow the fixed row order.
     */
    override fun getItemId(position: Int) = position.toLong()

    fun interface OnItemSelectedListener {

        fun onItemSelected(position: Int)
    }

    interface OnItemCheckedListener {

        fun onContactsChecked(callback: (canBeChecked: Boolean) -> Unit)

        fun onMessagesChecked(
            isChecked: Boolean,
            callback: (canBeChecked: Boolean) -> Unit
        )

        fun onItemChecked(
            position: Int,
            summary: String,
            allowAdd: Boolean,
            callback: (canBeChecked: Boolean) -> Unit
        )
    }

    /**
     * Created by create, wired by the adapter's setCheckListener and setOnPressListener, then
     * filled by bind.
     */
    class BackupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Must be set through setCheckListener before bind runs, because bind reattaches it to the
         * checkbox.
         */
        lateinit var onCheckChange: CompoundButton.OnCheckedChangeListener

        /**
         * Each access calls findViewById again, and the !! fails if the layout lacks the id.
         */
        private val selected: CheckBox
            get() = itemView.findViewById(R.id.media_category__selected)!!

        private val icon: ImageView
            get() = itemView.findViewById(R.id.media_category__icon)!!

        private val detailsArrow: ImageView
            get() = itemView.findViewById(R.id.media_category__details_arrow)!!

        private val categoryName: TextView
            get() = itemView.findViewById(R.id.media_category__category_name)!!

        private val info: TextView
            get() = itemView.findViewById(R.id.media_category__info)!!

        companion object {

            fun create(parent: ViewGroup): BackupViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item__media_category, parent, false)
                return BackupViewHolder(view)
            }
        }

        fun bind(entry: BackupEntry, isChecked: Boolean) {
            val hidden = entry.hidden
            // A hidden row collapses and returns early, so its text, icon and checkbox are not
            // updated.
            if (hidden) {
                itemView.setVisibility(View.GONE)
                itemView.setClickable(false)
                itemView.setFocusable(false)
                return
            } else {
                itemView.setVisibility(View.VISIBLE)
            }

            val data = entry.data
            // A fallbackCount of exactly 0 marks the row unavailable: dimmed, not clickable, with
            // its checkbox disabled.
            val unavailable = data.fallbackCount == 0L

            categoryName.setText(entry.titleRes)
            icon.setImageResource(entry.iconRes)

            // Image alpha 125 is set on every visible row; the view alpha below adds 0.6 for
            // unavailable rows.
            icon.setImageAlpha(125)
            selected.setEnabled(!unavailable)

            // Position 0, the contacts row, never shows the details arrow.
            detailsArrow.setVisibility(
                if (adapterPosition != 0)
                    View.VISIBLE
                else
                    View.GONE
            )
            info.setTextColor(
                getColor(
                    if (unavailable)
                        R.color.list_subtitle_disabled
                    else
                        R.color.list_subtitle_enabled
                )
            )
            categoryName.setTextColor(
                getColor(
                    if (unavailable)
                        R.color.list_title_disabled
                    else
                        R.color.colorTextPrimary
                )
            )
            icon.setAlpha(if (unavailable) .6f else 1f)

            info.text = itemView.getSelectionSummary(adapterPosition, data)
            itemView.isClickable = !unavailable
            itemView.isEnabled = !unavailable
            // The listener is detached while the stored state is applied, so binding does not fire
            // checkChanged as if the user had tapped.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = isChecked
            selected.setOnCheckedChangeListener(onCheckChange)
        }

        fun setCheckListener(checkChanged: (position: Int, button: CompoundButton, isChecked: Boolean) -> Unit) {
            // Skips events while the holder has no adapter position, which RecyclerView reports as
            // NO_POSITION, a negative value.
            this.onCheckChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
                if (adapterPosition >= 0) {
                    checkChanged(adapterPosition, button, isChecked)
                }
            }
            selected.setOnCheckedChangeListener(this.onCheckChange)
        }

        fun setOnPressListener(pressed: (position: Int) -> Unit) {
            itemView.setOnClickListener {
                // The same negative-position guard as the check listener, so presses on a row
                // being removed are dropped.
                if (adapterPosition >= 0) {
                    pressed(adapterPosition)
                }
            }
        }
    }
}
