/*
 * Returns true when the device is on mobile data and the backup preferences forbid syncing on that
 * connection, either over mobile data or while roaming, and false otherwise. On a true result it
 * may also post a ShowAlertDialog on the RxBus. DialogDisplayHelper decides whether that dialog is
 * due and records that it was shown.
 */
package net.landevan.libpersonal.interactors

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.DialogDisplayHelper
import net.landevan.libpersonal.preferences.ShowAlertDialog

class SettingsSwitchInteractorImpl @Inject constructor(
    private val preferenceModel: BackupPreferenceModel,
    private val networkInfoProvider: NetworkInfoProvider,
    private val bus: RxBus,
    private val dialogDisplayHelper: DialogDisplayHelper
) : SettingsSwitchInteractor {
    override fun isEnabled(): Boolean {
        val isConnectedMobile = networkInfoProvider.isConnectedMobile()
        Timber.d("Connected mobile is %s", isConnectedMobile)

        // Branches are checked in order, so the roaming branch runs only on mobile with
        // mobileSyncEnabled true. For example, on mobile while roaming with both preferences off,
        // only the type 1 dialog can be posted.
        return when {
            isConnectedMobile && !preferenceModel.mobileSyncEnabled -> {
                if (dialogDisplayHelper.isMobileDialogDue()) {
                    Timber.d("Should display dialog")
                    // dialog type 1: sync over mobile data is off
                    bus.post(ShowAlertDialog().setType(1))
                    // Marked only after posting. When the dialog is not due, the result is still
                    // true but nothing is posted.
                    dialogDisplayHelper.markMobileDialogShown()
                }

                Timber.d("Mobile sync enabled: %s", preferenceModel.mobileSyncEnabled)
                true
            }
            isConnectedMobile && networkInfoProvider.isRoaming() && !preferenceModel.roamingEnabled -> {
                if (dialogDisplayHelper.isRoamingDialogDue()) {
                    Timber.d("Should display dialog")
                    // dialog type 2: sync while roaming is off
                    bus.post(ShowAlertDialog().setType(2))
                    dialogDisplayHelper.markRoamingDialogShown()
                }
                true
            }
            else -> false
        }
    }
}
