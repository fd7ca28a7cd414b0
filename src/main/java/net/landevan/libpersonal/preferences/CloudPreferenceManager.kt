package net.landevan.libpersonal.preferences

/**
 * Account and backup settings shared across the app.
 */
interface CloudPreferenceManager {

    fun setFirstLogin(value: Boolean)

    val isFirstLogin: Boolean

    val userMail: String

    fun storeSessionId(sessionId: String)

    var backupContactsImmediately: Boolean

    fun resetBackupState()

    fun clearCredentials()

    fun setLoggedInState(status: Boolean)

    /** Stores whether the first setup (the wizard) is done; isFirstLogin reads it back inverted. */
    fun saveFirstSetupState(isFirstSetupDone: Boolean)

    var userLoggedIn: Boolean

    fun setSelectedLanguage(language: String)

    fun getBackupStatus(): Int

    fun clearAccountState()

    fun syncBackupSettings()

    fun refreshAccount()

    val selectedLanguage: String

    fun setAutoBackupEnabled(backupEnabled: Boolean)

    /**
     * Current in-memory backup settings.
     */
    val model: BackupPreferenceModel

    fun clearLastContactBackup()

    var accountTimeLeft: Long

    val lastContactBackup: Long

    fun updateUserPassword(password: String)

    /** Whether automatic backup may use mobile data while roaming. */
    fun setRoamingSyncEnabled(isEnabled: Boolean)
}
