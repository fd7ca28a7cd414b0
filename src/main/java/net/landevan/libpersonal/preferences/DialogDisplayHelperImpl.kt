/*
 * Records when each dialog was shown and reports it due again once more than THRESHOLD
 * milliseconds have passed. Both dialogs share this logic and differ only in their preference key.
 */
package net.landevan.libpersonal.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class DialogDisplayHelperImpl @Inject constructor(private val preferences: SharedPreferences) : DialogDisplayHelper {

    override fun isMobileDialogDue() = isDisplayDue(DialogDisplayHelper.LAST_DISPLAY_MOBILE)

    override fun markMobileDialogShown() = recordDisplay(DialogDisplayHelper.LAST_DISPLAY_MOBILE)

    override fun isRoamingDialogDue() = isDisplayDue(DialogDisplayHelper.LAST_DISPLAY_ROAMING)

    override fun markRoamingDialogShown() = recordDisplay(DialogDisplayHelper.LAST_DISPLAY_ROAMING)

    fun isDisplayDue(key: String): Boolean {
        // A dialog never shown reads as 0, so the elapsed time is the whole epoch time and the
        // dialog is due. For a dialog shown at T, exactly T+6h is not due because the test is
        // strict, while T+6h+1ms is due.
        val last = System.currentTimeMillis() - preferences.getLong(key, 0)
        return last > DialogDisplayHelper.THRESHOLD
    }

    fun recordDisplay(key: String) {
        // apply writes asynchronously, so a check in the same instant may still see the old time.
        preferences.edit().putLong(key, System.currentTimeMillis()).apply()
    }
}
