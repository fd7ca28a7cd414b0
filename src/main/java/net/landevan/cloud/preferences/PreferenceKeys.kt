/*
 * Fixed key names for values that do not come from string resources: every key but TIME_LEFT is
 * used with the secure preferences, and TIME_LEFT backs accountTimeLeft in the normal preferences.
 */
package net.landevan.cloud.preferences

object PreferenceKeys {
    /**
     * Only syncBackupSettings writes this key, and nothing in the manager reads it back.
     */
    const val SEC_UUID: String = "CLOUD_SEC_UUID"
    const val SEC_SAVED_MAIL: String = "CLOUD_SEC_SAVED_MAIL"
    const val SEC_SAVED_STATE: String = "CLOUD_SEC_SAVED_STATE"
    const val SEC_SAVED_FIRSTSETUP: String = "SEC_SAVED_FIRSTSETUP"
    const val SEC_FULL_USERNAME: String = "cloud.full_username"
    const val SESSION_ID:String = "SESSION_ID"
    const val SEC_KEY:String = "CLOUD_SEC_KEY"
    const val SEC_USERID: String = "CLOUD_SEC_USERID"
    const val SEC_SAVED_PASSWORD:String = "CLOUD_SEC_SAVED_PASSWORD"
    const val SEC_OAUTH_DATA:String = "SEC_OAUTH_DATA"
    const val TIME_LEFT: String = "cloud.time_left"

}
