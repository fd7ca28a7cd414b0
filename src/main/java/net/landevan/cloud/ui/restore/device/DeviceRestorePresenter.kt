/*
 * Declares what a device-restore screen asks of its presenter: loading data for a device or all
 * devices, syncing, choosing options and devices, and starting a restore.
 */
package net.landevan.cloud.ui.restore.device

import android.content.Context

import net.landevan.appcommon.mvp.Presenter

interface DeviceRestorePresenter : Presenter<DeviceRestoreView> {
  /**
   * Device is an identifier, and allDevices asks for data across every device rather than only
   * that one.
   */
  fun load(context: Context, device: String, allDevices: Boolean)

  /**
   * The screen's name for load.
   */
  fun start(context: Context, device: String, allDevices: Boolean) = load(context, device, allDevices)

  fun loadDevice(device: String, allDevices: Boolean)

  fun clear()

  fun refresh()

  fun requestDefaultSms()

  fun onRestoreClicked()

  fun setRestoreEnabled(isEnabled: Boolean)

  /**
   * Each flag chooses whether that kind of data is included in the restore.
   */
  fun restore(areContactsEnabled: Boolean, areSmsEnabled: Boolean)

  fun setRestoreMode(option: Int)

  fun selectDevice(deviceIndex: Int, deviceId: String)
}
