package net.landevan.cloud.ui.restore

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libapi.responses.model.devices.Device

/**
 * Defines the device restore view.
 *
 */
interface RestoreView : BaseView {

	/**
	 * Shows error with given code
	 *
	 * @param errorCode the error code configured in [RestoreViewCodes]
	 */
	fun showError(@RestoreViewCodes.Codes errorCode: Int)

	/**
	 * Sets the loading state to either `true` (default) when this method is called without parameters
	 * or other value.
	 *
	 * @param loading whether to display loading (or to remove it)
	 */
	fun setLoading(loading: Boolean = true)

	/**
	 * Displays all [devices][Device] available to restore with.
	 *
	 * @param devices the actual showcase of all backed devices
	 */
	fun showDevices(devices: List<Device>)
}
