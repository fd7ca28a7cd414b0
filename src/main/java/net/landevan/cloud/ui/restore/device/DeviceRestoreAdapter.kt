/*
 * Shows the restore categories as RecyclerView rows, each with a checkbox, and tracks which rows
 * are checked. updateModel builds the rows from a DeviceRestoreModel in a fixed order: contacts,
 * photos, videos, music and documents, then messages only when featureSupport allows, then a
 * hidden dummy row. Each view holder gets two adapter lambdas. Checkbox changes are routed by
 * position to contact selection, to the content listener with a formatted summary, or to the
 * select-all listener. Row clicks go to OnItemSelectedListener unless the row has no fallback
 * items. checkedStates is keyed by adapter position and shared by binding, the public checking
 * methods and those lambdas, so every position switch depends on buildEntries keeping its order.
 */
package net.landevan.cloud.ui.restore.device

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import javax.inject.Inject

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import net.landevan.cloud.R
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libpersonal.data.domain.RestoreEntry
import net.landevan.libpersonal.features.content.count
import net.landevan.libpersonal.features.content.selectedSize
import net.landevan.libpersonal.data.domain.available.AvailableContacts
import net.landevan.libpersonal.data.model.DeviceRestoreModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.content.IAvailableData

class DeviceRestoreAdapter @Inject constructor(private val resources: Resources, private val featureSupport: FeatureSupport) :
        RecyclerView.Adapter<DeviceRestoreAdapter.DeviceRestoreViewHolder>() {

    // Positions: 0 contacts, 1-4 photos/videos/music/documents, 5 messages
    private val onCheckChange: (view: CompoundButton, isChecked: Boolean, position: Int) -> Unit = { button, isChecked, position ->
        when (position) {
            // Updates the contact selection and the stored flag; the checkbox already shows the
            // new state, so no rebind is requested.
            0 -> checkContacts(isChecked)
            // The decision is left to the listener, which may receive a callback that unchecks the
            // box again.
            1, 2, 3, 4 -> onContentChecked(position, button, isChecked)
            // When messages are unsupported, position 5 holds the dummy row instead, which bind
            // hides and disables.
            5 -> notifySelectAll(isChecked)
        }
    }

    /**
     * Forwards row clicks; nothing happens while no listener has been set.
     */
    private val onItemSelected: (position: Int) -> Unit = { position -> itemSelectedListener?.onItemSelected(position) }

    private var itemSelectedListener: OnItemSelectedListener? = null

    private var entryCheckedListener: OnEntryCheckedListener? = null

    /**
     * Replaced as a whole by updateModel; every position used in this class indexes into this
     * list.
     */
    private var entries: MutableList<RestoreEntry> = mutableListOf()

    /**
     * A missing key reads as false. setItemChecked deletes on uncheck, while checkContacts and
     * updateChecked store an explicit false; both read as unchecked through isChecked.
     */
    private val checkedStates: SparseBooleanArray = SparseBooleanArray()

    /**
     * The id is the slot in the fixed row order, not anything taken from the entry.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    fun isChecked(position: Int): Boolean {
        return checkedStates[position, false]
    }

    fun setItemChecked(position: Int, isChecked: Boolean) {
        if (isChecked)
            checkedStates.put(position, true)
        else
            checkedStates.delete(position)

        // Rebinding can set the flag back to true: with a count of 3, setItemChecked(1, false)
        // deletes the key, then onBindViewHolder stores true again.
        notifyItemChanged(position)
    }

    fun hasCheckedItems(): Boolean {
        // An explicit false stored by checkContacts or updateChecked is skipped, so only rows
        // actually checked count here.
        return (0 until checkedStates.size()).any { checkedStates.valueAt(it) }
    }

    fun updateModel(model: DeviceRestoreModel) {
        // checkedStates is not cleared, so flags set earlier stay attached to the same positions
        // in the new list.
        entries = buildEntries(model)

        // A full refresh is used because the row count changes with message support.
        notifyDataSetChanged()
    }

    /**
     * Positions 0 to 5 are hard-coded in onCheckChange, formatSelectionText and setInfo, so this
     * order must not change.
     */
    private fun buildEntries(model: DeviceRestoreModel): MutableList<RestoreEntry> {
        val restoreEntries = mutableListOf<RestoreEntry>()

        restoreEntries.add(
            RestoreEntry.make()
                .setIcon(R.drawable.ic_person_black_24dp)
                .setTitle(R.string.content_type__contacts)
                .setDefaultInfo(R.string.device_restore__no_contacts)
                .setAvailableData(model.availableContacts)
                .asComplete()
        )
        restoreEntries.add(
            RestoreEntry.make()
                .setIcon(R.drawable.ic_photo_black_24dp)
                .setTitle(R.string.content_type__photos)
                .setDefaultInfo(R.string.device_restore__no_photos)
                .setAvailableData(model.availablePhotos)
                .asComplete()
        )
        restoreEntries.add(
            RestoreEntry.make()
                .setIcon(R.drawable.ic_video_black_24dp)
                .setTitle(R.string.content_type__videos)
                .setDefaultInfo(R.string.device_restore__no_videos)
                .setAvailableData(model.availableVideos)
                .asComplete()
        )
        restoreEntries.add(
            RestoreEntry.make()
                .setIcon(R.drawable.ic_music_black_24dp)
                .setTitle(R.string.content_type__music)
                .setDefaultInfo(R.string.device_restore__no_music)
                .setAvailableData(model.availableMusic)
                .asComplete()
        )
        restoreEntries.add(
            RestoreEntry.make()
                .setIcon(R.drawable.ic_file_black_24dp)
                .setTitle(R.string.content_type__files)
                .setDefaultInfo(R.string.device_restore__no_documents)
                .setAvailableData(model.availableDocuments)
                .asComplete()
        )

        // This yields 6 rows without messages (5 categories plus dummy) and 7 with them.
        if (featureSupport.supportsMessages()) {
            restoreEntries.add(
                RestoreEntry.make()
                    .setTitle(R.string.content_type__messages)
                    .setIcon(R.drawable.ic_email_black_24dp)
                    .setDefaultInfo(R.string.sms_restore__no_messages)
                    .setAvailableData(model.availableMessages)
                    .asComplete()
            )
        }

        // Always last; its holder is hidden and disabled in bind.
        restoreEntries.add(RestoreEntry.dummy())

        return restoreEntries
    }

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceRestoreViewHolder {
        return DeviceRestoreViewHolder.create(parent, onCheckChange, onItemSelected)
    }

    override fun onBindViewHolder(holder: DeviceRestoreViewHolder, position: Int) {
        val entry = entries[position]

        // Every bind re-checks a row with a nonzero count; a row with count 0 keeps whatever flag
        // is stored.
        if (entry.availableData.count > 0)
            checkedStates.put(position, true)

        // The plain get returns false for a position with no key.
        holder.bind(entry, position, checkedStates[position])
    }

    private fun notifySelectAll(isSelected: Boolean) {
        entryCheckedListener?.onSelectAll(isSelected)
    }

    private fun onContentChecked(@AdapterPosition position: Int, button: CompoundButton, isChecked: Boolean) {
        val entry = entries[position]

        // The summary uses the totals (fallbackCount and size()), not the current selection.
        if (isChecked) {
            val infoText = formatSelectionText(
                position = position,
                itemTotal = entry.availableData.fallbackCount,
                sizeTotal = entry.availableData.size()
            )

            // When the callback unchecks the box, the checkbox listener fires again with false.
            // That comes back here through the else branch and reports the position with no info.
            entryCheckedListener?.onContentChecked(position, infoText) {
                button.isChecked = false
            }
        } else {
            // Unchecking leaves info and callback at their interface defaults of null.
            entryCheckedListener?.onContentChecked(position)
        }
    }

    private fun checkContacts(isChecked: Boolean) {
        // Row 0 is always contacts in buildEntries.
        val availableData = entries[0].availableData

        // Only AvailableContacts carries its own selection; for any other data, only the checked
        // flag changes.
        if (availableData is AvailableContacts)
            availableData.setSelected(isChecked)

        // An explicit false is stored rather than deleting the key; isChecked and hasCheckedItems
        // still treat it as unchecked.
        if (isChecked)
            checkedStates.put(0, true)
        else
            checkedStates.put(0, false)
    }

    @SuppressLint("SwitchIntDef")
    private fun formatSelectionText(@AdapterPosition position: Int, itemTotal: Long, sizeTotal: Long): String {
        // Formatted even for contacts and messages, whose strings take only the count.
        val size = DataSizeUtils.formatBytes(sizeTotal)

        // Any position outside 0 to 5 reaches failWithMessage.
        return when (position) {
            0 -> resources.getString(R.string.device_restore__selected_contacts, itemTotal)
            1 -> resources.getString(R.string.device_restore__selected_photos, itemTotal, size)
            2 -> resources.getString(R.string.device_restore__selected_videos, itemTotal, size)
            3 -> resources.getString(R.string.device_restore__selected_music_files, itemTotal, size)
            4 -> resources.getString(R.string.device_restore__selected_documents, itemTotal, size)
            5 -> resources.getString(R.string.device_restore__selected_messages, itemTotal)
            else -> failWithMessage("$position is not a valid selection")
        }
    }

    private fun getSelectionSize(@AdapterPosition position: Int): Int {
        // Only tested against zero by updateChecked.
        return entries[position].availableData.count.toInt()
    }

    /**
     * Returns the adapter so both listener setters can be chained.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener): DeviceRestoreAdapter {
        itemSelectedListener = listener

        return this
    }

    fun setOnEntryCheckedListener(listener: OnEntryCheckedListener): DeviceRestoreAdapter {
        entryCheckedListener = listener

        return this
    }

    /**
     * Re-syncs the checkbox from the entry's current count after its selection changed elsewhere;
     * a count of 0 stores an explicit false.
     */
    fun updateChecked(@AdapterPosition position: Int) {
        if (getSelectionSize(position) > 0)
            checkedStates.put(position, true)
        else
            checkedStates.put(position, false)

        notifyItemChanged(position)
    }

    interface OnEntryCheckedListener {
        fun onSelectAll(isSelected: Boolean)

        /**
         * info and callback are supplied only when a content row is checked.
         */
        fun onContentChecked(@AdapterPosition position: Int, info: String? = null, callback: (() -> Unit)? = null)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(@AdapterPosition position: Int)
    }

    /**
     * Source retention makes this a marker for readers only; nothing checks it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdapterPosition

    /**
     * Receives the adapter's lambdas rather than the adapter, so the holder only knows how to
     * report a position.
     */
    class DeviceRestoreViewHolder(
        itemView: View,
        private val onCheckChange: ((CompoundButton, Boolean, Int) -> Unit),
        private val onItemSelected: ((Int) -> Unit)
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun create(
                parent: ViewGroup,
                onCheckChange: ((CompoundButton, Boolean, Int) -> Unit),
                onItemSelected: ((Int) -> Unit)
            ): DeviceRestoreViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row itself.
                val view = inflater.inflate(R.layout.item__media_category, parent, false)

                return DeviceRestoreViewHolder(view, onCheckChange, onItemSelected)
            }
        }

        @BindView(R.id.media_category__selected)
        lateinit var selected: CheckBox

        @BindView(R.id.media_category__icon)
        lateinit var icon: ImageView

        @BindView(R.id.media_category__details_arrow)
        lateinit var detailsArrow: ImageView

        @BindView(R.id.media_category__category_name)
        lateinit var categoryName: TextView

        @BindView(R.id.media_category__info)
        lateinit var info: TextView

        init {
            // Must run before bind, since the lateinit view fields are assigned here.
            ButterKnife.bind(this, itemView)
        }

        /**
         * INVISIBLE rather than GONE keeps the row's space in the list.
         */
        fun disableItem() {
            itemView.isClickable = false
            itemView.isEnabled = false
            itemView.visibility = View.INVISIBLE
        }

        private fun setInfo(@AdapterPosition position: Int, data: IAvailableData) {
            info.text = when (position) {
                0 -> {
                    // With nothing selected, the row shows the total available instead of zero.
                    val selectedCount = if (data.count == 0L) data.fallbackCount else data.count

                    formatSelection(
                        position = position,
                        itemSelected = selectedCount
                    )
                }
                1, 2, 3, 4 -> {
                    val selectedCount: Long
                    val selectedSizeString: String

                    // Example: count 0 with fallbackCount 12 shows 12 and the full size(); count 3
                    // shows 3 and selectedSize.
                    if (data.count == 0L) {
                        selectedCount = data.fallbackCount
                        selectedSizeString = DataSizeUtils.formatBytes(data.size())
                    } else {
                        selectedCount = data.count
                        selectedSizeString = DataSizeUtils.formatBytes(data.selectedSize)
                    }

                    formatSelection(
                        position = position,
                        itemSelected = selectedCount,
                        selectedSizeString = selectedSizeString
                    )
                }
                5 -> formatSelection(
                    position = position,
                    itemSelected = if (data.count == 0L) data.fallbackCount else data.count
                )
                else -> failWithMessage("$position is not allowed in this context")
            }
        }

        fun bind(entry: RestoreEntry, @AdapterPosition position: Int, isChecked: Boolean) {
            val context = itemView.context

            // The dummy row returns before any setup. The else branch makes a reused holder
            // visible again, and the enabled and clickable flags are restored at the end of bind.
            if (entry.dummy) {
                disableItem()

                return
            } else
                itemView.visibility = View.VISIBLE

            // The contacts row has no details arrow.
            val details = if (position != 0) View.VISIBLE else View.GONE
            detailsArrow.visibility = details

            categoryName.setText(entry.title())
            icon.setImageResource(entry.icon())
            // imageAlpha is out of 255 and the view alpha set below multiplies it; a disabled row
            // ends near 125/255 × 0.6 ≈ 0.29.
            icon.imageAlpha = 125
            // The old listener is removed first so that setting isChecked for a recycled holder
            // does not fire onCheckChange.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = isChecked
            // adapterPosition is read at the time of the change, not the position passed to bind.
            selected.setOnCheckedChangeListener { button, checked ->
                onCheckChange.invoke(button, checked, adapterPosition)
            }

            val availableData = entry.availableData
            // A row is disabled only by fallbackCount being 0, whatever its count.
            val isDisabled = availableData.fallbackCount == 0L

            // The listener stays attached to disabled rows but does nothing for them.
            itemView.setOnClickListener {
                if (!isDisabled)
                    onItemSelected.invoke(adapterPosition)
            }

            setInfo(position, availableData)

            info.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isDisabled) R.color.list_subtitle_disabled else R.color.list_subtitle_enabled
                )
            )

            icon.alpha = if (isDisabled) 0.60f else 1.0f

            categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isDisabled) R.color.list_title_disabled else R.color.colorTextPrimary
                )
            )

            // These also re-enable a holder that was last used for the dummy row.
            selected.isEnabled = !isDisabled
            itemView.isClickable = !isDisabled
            itemView.isEnabled = !isDisabled
        }

        private fun formatSelection(
            @AdapterPosition position: Int,
            itemSelected: Long,
            selectedSizeString: String = ""
        ): String {
            val context = itemView.context

            return when (position) {
                0 -> context.resources.getString(R.string.device_restore__selected_contacts, itemSelected)
                1 -> context.resources.getString(R.string.device_restore__selected_photos, itemSelected, selectedSizeString)
                2 -> context.resources.getString(R.string.device_restore__selected_videos, itemSelected, selectedSizeString)
                3 -> context.resources.getString(R.string.device_restore__selected_music_files, itemSelected, selectedSizeString)
                4 -> context.resources.getString(R.string.device_restore__selected_documents, itemSelected, selectedSizeString)
                5 -> context.resources.getString(R.string.device_restore__selected_messages, itemSelected)
                else -> failWithMessage("$position is not a valid selection")
            }
        }
    }
}
