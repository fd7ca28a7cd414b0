package net.landevan.cloud.ui.restore

import net.landevan.appcommon.mvp.Presenter

/**
 * Defines how device restore is performed
 *
 */
interface RestorePresenter : Presenter<RestoreView> {

	/**
	 * Loads all available devices from the server
	 */
	fun loadDevices()
}
