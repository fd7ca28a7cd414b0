/*
 * View contract the backup presenter drives: progress spinner, loaded model, permission prompt,
 * backup dialog and completion, message counts and scan state.
 */
package net.landevan.cloud.ui.backup

import net.landevan.appcommon.mvp.BaseView

interface DeviceBackupView : BaseView {

    fun hideProgress()

    fun hideBackupDialog()

    fun showProgress()

    fun showModel(model: DeviceBackupModel)

    fun showMissingPermissions(permissions: Array<String>)

    fun showBackupComplete()

    fun updateMessageCount(selected: Long, total: Long)

    fun setScanRunning(scanRunning: Boolean)

    fun clearSelectionView()

    fun showEmptyMessage(messageRes: Int)

    fun showList()
}
