/*
 * Keeps the cloud account and backup settings in two stores. Account data such as mail, key, user
 * id, password, OAuth data and session id goes to the secure preferences, while backup toggles,
 * network choice, language and timestamps go to the normal preferences. clearAccountState copies
 * the secure values into the shared session model, and syncBackupSettings writes the session model
 * back, so these two calls keep the model and the secure store in step. refreshAccount loads the
 * backup toggles from the normal store into BackupPreferenceModel, and some setters also update
 * that model directly. The mobile and roaming flags are combined into a stored network type
 * string, which getBackupStatus maps to a number.
 */
package net.landevan.cloud.preferences

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import com.securepreferences.SecurePreferences
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.DeviceUuidDataStore
import net.landevan.libpersonal.utils.Utils

/**
 * One instance is kept for its scope, and its init block fills the session model from secure
 * storage as soon as it is built.
 */
@Singleton
class CloudPreferenceManagerImpl @Inject constructor(private val secure: SecurePreferences, private val normal: SharedPreferences, override val model: BackupPreferenceModel, private val preferenceKeyProvider: PreferenceKeyProvider, private val sessionModel: ISessionModel, private val deviceUuidDataStore: DeviceUuidDataStore, private val lastBackupStore: LastBackupStore, private val featureSupport: FeatureSupport) : CloudPreferenceManager {
    /**
     * Reads a string with an empty-string default, so a key that was never written yields ""
     * instead of null; all of the secure string reads go through this.
     */
    private fun getStringPref(prefs: SharedPreferences, key: String): String {
        return prefs.getString(key, "")!!
    }

    override val userMail: String
        get() = getStringPref(secure, PreferenceKeys.SEC_SAVED_MAIL)
    override var userLoggedIn: Boolean
        get() = secure.getBoolean(PreferenceKeys.SEC_SAVED_STATE, false)
        set(saved) {
            secure.edit {
                putBoolean(PreferenceKeys.SEC_SAVED_STATE, saved)
            }
        }
    /**
     * True until saveFirstSetupState or setLoggedInState stores true, so an absent key counts as a
     * first login.
     */
    override val isFirstLogin: Boolean
        get() = secure.getBoolean(PreferenceKeys.SEC_SAVED_FIRSTSETUP, false).not()
    override val selectedLanguage: String
        get() = normal.getString(preferenceKeyProvider.languageKey, "auto")!!

    /**
     * Holds epoch milliseconds written by clearCredentials and reads 0 until that has run once.
     */
    override val lastContactBackup: Long
        get() = normal.getLong(preferenceKeyProvider.lastContactBackupKey, 0)
    /**
     * Maps the stored network type to a number: "wifi_only" gives 0, "wifi_mobile" gives 1 and
     * "all" gives 3. Any other stored string, such as one passed to saveNetworkSettings, throws
     * IllegalStateException. With no stored type, networkType reads "wifi_only" and the result is
     * 0.
     */
    override fun getBackupStatus(): Int
        {
            when (networkType) {
                "wifi_only" -> {
                    return 0
                }
                "wifi_mobile" -> {
                    return 1
                }
                "all" -> {
                    return 3
                }
                else -> {
                    throw IllegalStateException("This network type (" + networkType + " is not supported")
                }
            }
        }

    /**
     * Runs on construction: it restores the session model from the secure store, then sets its
     * uuid from deviceUuidDataStore.
     */
    init {
        clearAccountState()
        sessionModel.uuid = deviceUuidDataStore.getUUID()
    }

    /**
     * Read from and written to the normal store under backupContactsKey, defaulting to false; this
     * key is separate from the contacts key that the wizard and refreshAccount use.
     */
    override var backupContactsImmediately: Boolean get() {
        return normal.getBoolean(preferenceKeyProvider.backupContactsKey, false)
    }
        set(value) = saveBackupContactsImmediately(value)

    override fun updateUserPassword(password: String) {
        // An empty password is ignored, leaving both the session model and the stored password
        // unchanged.
        if (TextUtils.isEmpty(password)) {
            return
        }
        Timber.d("Updating user password")
        // Both the in-memory session and the stored copy are updated, so clearAccountState on a
        // later start restores this password.
        sessionModel.userPassword = password
        secure.edit {
            putString(PreferenceKeys.SEC_SAVED_PASSWORD, password)
        }
    }

    /**
     * Stores the session id under SESSION_ID (the mail key is written by syncBackupSettings).
     */
    override fun storeSessionId(sessionId: String) {
        secure.edit {
            putString(PreferenceKeys.SESSION_ID, sessionId)
        }
    }

    /**
     * Applies the wizard's two choices. The single media flag is written to the all, photos,
     * videos and audio keys, and the contacts flag goes to the key from getPreferenceKey(). The
     * model is updated in the same call, so callers need not run refreshAccount; the all key has
     * no model field and is only stored.
     */
    fun saveWizardSyncStatus(photosAndVideosAndAudioBackup: Boolean, contactsBackup: Boolean) {
        normal.edit {
            putBoolean(preferenceKeyProvider.allBackupKey, photosAndVideosAndAudioBackup)
            putBoolean(preferenceKeyProvider.photosBackupKey, photosAndVideosAndAudioBackup)
            putBoolean(preferenceKeyProvider.videosBackupKey, photosAndVideosAndAudioBackup)
            putBoolean(preferenceKeyProvider.audioBackupKey, photosAndVideosAndAudioBackup)
            putBoolean(preferenceKeyProvider.getPreferenceKey(), contactsBackup)
        }
        Timber.d("[Wizard] Auto sync status [" + photosAndVideosAndAudioBackup + "]")

        model.apply {
            photosEnabled = photosAndVideosAndAudioBackup
            videosEnabled = photosAndVideosAndAudioBackup
            audioEnabled = photosAndVideosAndAudioBackup
            isContactAutoBackupEnabled = contactsBackup
        }
        Timber.d("preferences -> $model")
    }

    /**
     * Writes the three network keys as given, without running updateNetworkSelection, so the type
     * string is stored as passed instead of being derived from the flags. The selection must be
     * "wifi_only", "wifi_mobile" or "all", or getBackupStatus throws.
     */
    fun saveNetworkSettings(isEnabled: Boolean, isEnabledWhenRoaming: Boolean, selection: String) {
        normal.edit {
            putBoolean(preferenceKeyProvider.networkSelectionKey, isEnabled)
            putBoolean(preferenceKeyProvider.roamingKey, isEnabledWhenRoaming)
            putString(preferenceKeyProvider.networkTypeKey, selection)
        }
    }

    /**
     * Stores the mobile flag under networkSelectionKey, mirrors it in model.mobileSyncEnabled,
     * then derives the network type from the stored flags.
     */
    override fun setAutoBackupEnabled(isEnabled: Boolean) {
        normal.edit {
            putBoolean(preferenceKeyProvider.networkSelectionKey, isEnabled)
        }
        model.mobileSyncEnabled = isEnabled
        // Must follow the write above, because updateNetworkSelection reads the flag back from the
        // normal store; edit applies to the in-memory preferences at once, so the new value is
        // seen.
        updateNetworkSelection()
    }

    /**
     * The value is stored under roamingKey and copied to model.roamingEnabled, then the network
     * type is derived again from both stored flags.
     */
    override fun setFirstLogin(isLoggedIn: Boolean) {
        normal.edit {
            putBoolean(preferenceKeyProvider.roamingKey, isLoggedIn)
        }
        model.roamingEnabled = isLoggedIn
        updateNetworkSelection()
    }

    /** The roaming flag, as setFirstLogin writes it (the settings screen calls that one). */
    override fun setRoamingSyncEnabled(isEnabled: Boolean) = setFirstLogin(isEnabled)

    override fun setSelectedLanguage(language: String) {
        normal.edit {
            putString(preferenceKeyProvider.languageKey, language)
        }
    }

    /**
     * Backs isFirstLogin, which reads the inverse of this flag.
     */
    override fun saveFirstSetupState(isFirstSetupDone: Boolean) {
        secure.edit {
            putBoolean(PreferenceKeys.SEC_SAVED_FIRSTSETUP, isFirstSetupDone)
        }
    }

    private fun saveBackupContactsImmediately(value: Boolean) {
        normal.edit {
            putBoolean(preferenceKeyProvider.backupContactsKey, value)
        }
    }

    /**
     * Removes the key, user id, password and OAuth data from the secure store; the saved mail,
     * session id, uuid, full username and logged-in flag stay.
     */
    override fun resetBackupState() {
        secure.edit {
            remove(PreferenceKeys.SEC_KEY)
            remove(PreferenceKeys.SEC_USERID)
            remove(PreferenceKeys.SEC_SAVED_PASSWORD)
            remove(PreferenceKeys.SEC_OAUTH_DATA)
        }
    }

    /**
     * Clears the stored credentials through resetBackupState, switches off every backup flag that
     * saveWizardSyncStatus sets, and resets the last backup through lastBackupStore.
     * BackupPreferenceModel is not touched here, so it keeps its values until refreshAccount reads
     * the cleared flags.
     */
    override fun clearLastContactBackup() {
        resetBackupState()
        normal.edit {
            putBoolean(preferenceKeyProvider.allBackupKey, false)
            putBoolean(preferenceKeyProvider.photosBackupKey, false)
            putBoolean(preferenceKeyProvider.videosBackupKey, false)
            putBoolean(preferenceKeyProvider.audioBackupKey, false)
            putBoolean(preferenceKeyProvider.getPreferenceKey(), false)
        }
        lastBackupStore.resetLastBackup()
        Timber.d("[Preference Manager] appdata clear")
    }

    /**
     * Loads the session model from the secure store, where keys never written come back as empty
     * strings. The stored user id string is converted with Utils.parseIntOrZero, the reverse of
     * the toString in syncBackupSettings.
     */
    override fun clearAccountState() {
        Timber.d("loading application data from persistent storage")
        val id = Utils.parseIntOrZero(getStringPref(secure, PreferenceKeys.SEC_USERID))
        sessionModel.displayUsername = getStringPref(secure, PreferenceKeys.SEC_SAVED_MAIL)
        sessionModel.uuid = deviceUuidDataStore.getUUID()
        sessionModel.key = getStringPref(secure, PreferenceKeys.SEC_KEY)
        sessionModel.userId = id
        sessionModel.userPassword = getStringPref(secure, PreferenceKeys.SEC_SAVED_PASSWORD)
        sessionModel.oAuthData = getStringPref(secure, PreferenceKeys.SEC_OAUTH_DATA)
        sessionModel.username = getStringPref(secure, PreferenceKeys.SEC_FULL_USERNAME)
        val sessionId = getStringPref(secure, PreferenceKeys.SESSION_ID)
        // A blank stored session id is skipped, so setSessionId is only called with a non-blank
        // value and the model otherwise keeps its current session id.
        if (sessionId.isNotBlank()) {
            sessionModel.setSessionId(sessionId)
        }
    }

    /**
     * Stores the current time in epoch milliseconds under the last contact backup key.
     */
    override fun clearCredentials() {
        // Taken from the system clock at the moment of the call, so each call overwrites the
        // previous time.
        val lastContactBackup = Instant.now().toEpochMilli()
        normal.edit().putLong(preferenceKeyProvider.lastContactBackupKey, lastContactBackup).apply()
    }

    /**
     * Reloads the model from the normal store. Every flag defaults to false except isSilentSync,
     * whose default comes from featureSupport.suppressNotification() when its key was never
     * written. The all key and backupContactsKey are not read here.
     */
    override fun refreshAccount() {
        with(model) {
            photosEnabled = normal.getBoolean(preferenceKeyProvider.photosBackupKey, false)
            videosEnabled = normal.getBoolean(preferenceKeyProvider.videosBackupKey, false)
            audioEnabled = normal.getBoolean(preferenceKeyProvider.audioBackupKey, false)
            locationEnabled = normal.getBoolean(preferenceKeyProvider.locationKey, false)
            mobileSyncEnabled = normal.getBoolean(preferenceKeyProvider.networkSelectionKey, false)
            roamingEnabled = normal.getBoolean(preferenceKeyProvider.roamingKey, false)
            isContactAutoBackupEnabled = normal.getBoolean(preferenceKeyProvider.getPreferenceKey(), false)
            isSilentSync = normal.getBoolean(preferenceKeyProvider.silentUploadKey, featureSupport.suppressNotification())

        }
        Timber.d("Settings loaded $model")
    }

    /**
     * Kept under a fixed key from PreferenceKeys instead of a resource key, and reads -1 when no
     * value was ever stored.
     */
    override var accountTimeLeft: Long
        get() = normal.getLong(PreferenceKeys.TIME_LEFT, -1)
        set(timeLeft) {
            normal.edit { putLong(PreferenceKeys.TIME_LEFT, timeLeft) }
        }

    /**
     * Writes the session model back to the secure store, the inverse of clearAccountState, with
     * userId stored as a string. SEC_UUID is written here, but the session uuid is restored from
     * deviceUuidDataStore instead of this key. The session id is written whatever its value,
     * unlike the blank check on load.
     */
    override fun syncBackupSettings() {
        secure.edit {
            putString(PreferenceKeys.SEC_UUID, sessionModel.uuid)
            putString(PreferenceKeys.SEC_SAVED_MAIL, sessionModel.displayUsername)
            putString(PreferenceKeys.SEC_KEY, sessionModel.key)
            putString(PreferenceKeys.SEC_USERID, sessionModel.userId.toString())
            putString(PreferenceKeys.SEC_SAVED_PASSWORD, sessionModel.userPassword)
            putString(PreferenceKeys.SEC_OAUTH_DATA, sessionModel.oAuthData)
            putString(PreferenceKeys.SESSION_ID, sessionModel.sessionId)
            putString(PreferenceKeys.SEC_FULL_USERNAME, sessionModel.username)
        }
    }

    /**
     * Defaults to "wifi_only" when no type has been stored.
     */
    val networkType:String
        get() = normal.getString(preferenceKeyProvider.networkTypeKey, "wifi_only")!!

    /**
     * Derives the network type from the two stored flags: mobile and roaming together give "all",
     * mobile alone gives "wifi_mobile", and anything else gives "wifi_only". For example, roaming
     * on with mobile off still stores "wifi_only", so getBackupStatus returns 0.
     */
    private fun updateNetworkSelection() {
        val isMobileEnabled = normal.getBoolean(preferenceKeyProvider.networkSelectionKey, false)
        val isRoamingEnabled = normal.getBoolean(preferenceKeyProvider.roamingKey, false)
        val mobileSelection = when {
            isMobileEnabled && isRoamingEnabled -> {
                "all"
            }
            isMobileEnabled -> {
                "wifi_mobile"
            }
            else -> {
                "wifi_only"
            }
        }
        normal.edit {
            putString(preferenceKeyProvider.networkTypeKey, mobileSelection)
        }
    }

    /**
     * Records whether the first setup is done: the wizard stores true on completion, so the next
     * start reads isFirstLogin as false; clearing the user's data stores false again.
     */
    override fun setLoggedInState(status: Boolean) = saveFirstSetupState(status)
}
