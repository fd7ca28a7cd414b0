/*
 * Supplies the key names used with the normal preferences, each taken from an app string resource.
 * Every getter calls resources.getString on each access, so nothing is cached and a key always
 * matches the current resource value. CloudPreferenceManagerImpl reads and writes its backup,
 * network, language and timestamp settings through these keys, while its secure account keys come
 * from PreferenceKeys.
 */
package net.landevan.cloud.preferences

import android.content.res.Resources
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libpersonal.preferences.IPreferenceKeyProvider

class PreferenceKeyProvider @Inject constructor(private val resources: Resources) : IPreferenceKeyProvider {
        val audioBackupKey: String
        get() = resources.getString(R.string.preferences_key__auto_backup_audio)
        val allBackupKey: String
        get() = resources.getString(R.string.preferences_key__auto_backup_all)
        val photosBackupKey: String
        get() = resources.getString(R.string.preferences_key__auto_backup_photos)
        val videosBackupKey: String
        get() = resources.getString(R.string.preferences_key__auto_backup_videos)
        val backupContactsKey: String
        get() = resources.getString(R.string.preferences_key__backup_contacts)
        val lastContactBackupKey: String
        get() = resources.getString(R.string.data_keys__last_contact_backup)
        val locationKey: String
        get() = resources.getString(R.string.preferences_keys__location)
        val networkSelectionKey: String
        get() = resources.getString(R.string.preferences_key__network_selection)
        val networkTypeKey: String
        get() = resources.getString(R.string.preferences_key__network_type)
        /**
         * Returns the auto backup contacts key, which is distinct from backupContactsKey;
         * saveWizardSyncStatus, clearLastContactBackup and refreshAccount use this one.
         */
        override fun getPreferenceKey(): String
        = resources.getString(R.string.preferences_key__auto_backup_contacts)
        val roamingKey: String
        get() = resources.getString(R.string.preferences_key__roaming)
        val languageKey: String
        get() = resources.getString(R.string.preferences_key__language)

    /**
     * Read only by refreshAccount, which fills isSilentSync from it.
     */
    val silentUploadKey: String
        get() {
            return resources.getString(R.string.preferences_key__silent_upload)
        }
}
