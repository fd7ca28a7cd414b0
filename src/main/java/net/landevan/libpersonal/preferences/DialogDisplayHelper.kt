/*
 * Decides when the mobile-data and roaming dialogs may be shown again, tracking each through its
 * own last-display time.
 */
package net.landevan.libpersonal.preferences

interface DialogDisplayHelper {
    fun isMobileDialogDue(): Boolean
    fun markMobileDialogShown()
    fun isRoamingDialogDue(): Boolean
    fun markRoamingDialogShown()

    companion object {
        // These keys store epoch milliseconds in SharedPreferences.
        val LAST_DISPLAY_ROAMING = "cloud.roaming_dialog.last_display"
        val LAST_DISPLAY_MOBILE = "cloud.mobile_dialog.last_display"

        // re-prompt after 6 hours
        val THRESHOLD = 6L * 60L * 60L * 1000L
    }
}
