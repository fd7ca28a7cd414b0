/*
 * Turns off contact auto-backup on the disk dispatcher. It reads the flag stored under the key
 * from IPreferenceKeyProvider, and only when that flag is true does it write false back and clear
 * the matching flag on the shared BackupPreferenceModel. This keeps the stored value and the
 * in-memory model aligned.
 */
package net.landevan.libpersonal.preferences

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

import net.landevan.libcommon.reactive.AppCoroutineDispatchers

class ContactPreferenceManagerImpl @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        private val preferenceKeyProvider: IPreferenceKeyProvider,
        private val backupModel: BackupPreferenceModel,
        private val appCoroutineDispatchers: AppCoroutineDispatchers
) : ContactPreferenceManager {

    override fun disableContactAutoBackup() {
        // GlobalScope returns at once and is not tied to the caller, so callers cannot wait for
        // the change or cancel it.
        GlobalScope.launch(appCoroutineDispatchers.disk) {
            val updateKey = preferenceKeyProvider.getPreferenceKey()

            // only disable if the user has it enabled
            if (sharedPreferences.getBoolean(updateKey, false)) {
                Timber.d("disabling contact autobackup")
                // The edit extension applies the change asynchronously by default.
                sharedPreferences.edit {
                    putBoolean(updateKey, false)
                }

                backupModel.isContactAutoBackupEnabled = false
            }
        }
    }
}
