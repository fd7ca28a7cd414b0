/*
 * Shows backed-up devices in a RecyclerView, sends row clicks to an optional listener and marks
 * the row whose uid matches the session uuid as the current device. The adapter owns its device
 * list. replaceDevices or clearDevices swaps the whole list and then refreshes every row. The
 * theme's selectableItemBackground is resolved once in init and passed to every view holder, which
 * uses it as the background of each row that is not highlighted.
 */
package net.landevan.cloud.ui.restore

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libapi.session.ISessionModel
import android.util.TypedValue

/**
 * Adapter which is responsible for rendering list of backed up devices
 * which are available for selection
 *
 */
class RestoreAdapter @Inject constructor(private val sessionModel: ISessionModel,
										 context: Activity) : RecyclerView.Adapter<RestoreAdapter.RestoreViewHolder>() {

	/**
	 * Owned by the adapter: replaceDevices copies entries in with addAll, so the caller's list is
	 * not kept.
	 */
	private val devices: MutableList<Device>
	private val inflater: LayoutInflater

	/**
	 * Filled once in init; its resourceId is the background that holders use for rows that are not
	 * highlighted.
	 */
	private val backgroundValue = TypedValue()

	/**
	 * Null until setSelectionListener is called, and row clicks before that are ignored.
	 */
	private var selectionListener: OnRestoreEntrySelectedListener? = null


	init {
		this.devices = mutableListOf()
		this.inflater = LayoutInflater.from(context)
		val theme = context.theme
		// The final true resolves references, so resourceId points at the actual drawable rather
		// than at another attribute.
		theme.resolveAttribute(android.R.attr.selectableItemBackground, backgroundValue, true)
	}

	override fun getItemCount(): Int {
		return devices.size
	}

	fun clearDevices() {
		devices.clear()

		notifyDataSetChanged()
	}

	/**
	 * Clearing first means no row from the old data survives, and with no diffing every row is
	 * rebound.
	 */
	fun replaceDevices(newDevices: List<Device>) {
		devices.clear()
		devices.addAll(newDevices)

		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestoreViewHolder {
		val inflatedView = inflater.inflate(R.layout.item__restore_device, parent, false)

		val holder = RestoreViewHolder(inflatedView, backgroundValue)
		// One click listener per holder; the position is read at click time because recycled
		// holders move between positions, and NO_POSITION is skipped while an item is being
		// removed or the layout is pending.
		holder.itemView.setOnClickListener { view ->
			val clickedPosition = holder.adapterPosition
			if (selectionListener != null && clickedPosition != RecyclerView.NO_POSITION) {
				selectionListener!!.onDeviceSelected(devices[clickedPosition])
			}
		}
		return holder
	}

	override fun onBindViewHolder(holder: RestoreViewHolder, position: Int) {
		// The session uuid is read on every bind, so a changed uuid shows up as rows are rebound.
		holder.bindDevice(devices[position], sessionModel.uuid)
	}

	/**
	 * Returns the adapter so the call can be chained after construction.
	 */
	fun setSelectionListener(listener: OnRestoreEntrySelectedListener): RestoreAdapter {
		selectionListener = listener
		return this
	}

	class RestoreViewHolder(itemView: View,
							private val backgroundValue: TypedValue) : RecyclerView.ViewHolder(itemView) {

		@BindView(R.id.restore_device__device_icon)
		internal lateinit var deviceIcon: ImageView

		@BindView(R.id.restore_device__device_name)
		internal lateinit var deviceName: TextView

		@BindView(R.id.restore_device__current_device_indicator)
		internal lateinit var currentDeviceIndicator: TextView

		init {

			ButterKnife.bind(this, itemView)
		}

		/**
		 * Both branches set the indicator visibility and the background because recycled holders
		 * keep whatever was set on them last.
		 */
		fun bindDevice(device: Device, uuid: String) {

			val position = adapterPosition

			val context = itemView.context
			deviceName.text = device.friendlyName

			// A blank session uuid never matches, so in that case no row is marked as the current
			// device.
			if (!uuid.isBlank() && uuid == device.uid) {
				currentDeviceIndicator.visibility = View.VISIBLE

				val colorFromResources = ContextCompat.getColor(context, R.color.device_adapter_background)
				// If the color resolves to zero, the highlighted row falls back to the themed
				// selectable background.
				if (colorFromResources != 0) {
					itemView.setBackgroundColor(colorFromResources)
				} else {
					itemView.setBackgroundResource(backgroundValue.resourceId)
				}
			} else {
				currentDeviceIndicator.visibility = View.GONE
				itemView.setBackgroundResource(backgroundValue.resourceId)
			}

			// The first entry gets the all devices icon when the resources enable it.
			if (position == 0 && context.resources.getBoolean(R.bool.display_custom_drawable_all_devices)) {
				deviceIcon.setImageResource(R.drawable.ic_all_devices_icon_black_24dp)
			} else {
				// Every other row, and the first row when the boolean resource is false, gets the
				// icon for the device type.
				deviceIcon.setImageResource(getTypeResource(device.type))
			}
		}

		@DrawableRes
		private fun getTypeResource(type: Int): Int {
			// For example, type 4 gives the Android drawable, and 0, 6 or any other value outside
			// 1 to 5 gives the unknown-platform drawable.
			@DrawableRes val deviceTypeRes: Int
			when (type) {
				1 -> deviceTypeRes = R.drawable.ic_platform_windows_black_24dp
				2 -> deviceTypeRes = R.drawable.ic_platform_mac_black_24dp
				3 -> deviceTypeRes = R.drawable.ic_platform_iphone_black_24dp
				4 -> deviceTypeRes = R.drawable.ic_platform_android_black_24dp
				5 -> deviceTypeRes = R.drawable.ic_platform_wm_black_24dp
				else -> deviceTypeRes = R.drawable.ic_platform_unknown_black_24dp
			}
			return deviceTypeRes
		}
	}

	interface OnRestoreEntrySelectedListener {

		fun onDeviceSelected(device: Device)

		/**
		 * The screen's name for opening the restore of the selected device.
		 */
		fun openDeviceRestore(device: Device)
	}
}
