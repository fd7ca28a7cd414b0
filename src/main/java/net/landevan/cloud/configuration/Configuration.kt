/*
 * Implements IConfiguration by reading values from injected services: account name and
 * contact-sync state from AccountManager, storage and cache locations from the Application and
 * Environment, and user, session and backup data from the preference manager, session model and
 * backup store. It holds no mutable state of its own, so each getter reflects its sources at the
 * moment of the call. Configuration$$Factory builds it from the root scope.
 */
package net.landevan.cloud.configuration

import android.accounts.AccountManager
import android.app.Application
import android.content.ContentResolver
import android.os.Environment
import android.provider.ContactsContract
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.cloud.BuildConfig
import net.landevan.cloud.R
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDevice
import net.landevan.libapi.userPath
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.preferences.CloudPreferenceManager

@Singleton
internal class Configuration @Inject constructor(
    private val manager: AccountManager,
    private val context: Application,
    private val preferenceManager: CloudPreferenceManager,
    private val session: ISessionModel,
    private val lastBackupStore: LastBackupStore,
    private val dateProvider: DateProvider
) : IConfiguration {

    /**
     * Only stored credentials are cleared, through the preference manager; no cache files or
     * directories are touched.
     */
    override fun clearCache() {
        preferenceManager.clearCredentials()
    }

    /**
     * Only the backup store is updated, because every other value here is read fresh on each call.
     */
    override fun refresh() {
        lastBackupStore.updateLastBackup()
    }

    override fun getAccountName(): String {
        // Only the first account of BuildConfig.ACCOUNT_TYPE counts, and any extra accounts are
        // ignored; with no account, an empty name is returned rather than null.
        val accounts = manager.getAccountsByType(BuildConfig.ACCOUNT_TYPE)
        return if (accounts.isNotEmpty()) {
            accounts[0].name
        } else {
            ""
        }
    }

    override fun getAccountTimeLeft(): String {
        return dateProvider.formatTime(preferenceManager.accountTimeLeft)
    }

    /**
     * externalCacheDir is null when shared storage is unavailable, and the internal cacheDir is
     * used instead.
     */
    override fun getApplicationCacheDir() = context.externalCacheDir ?: context.cacheDir

    override fun getApplicationDirectory() = context.getString(R.string.app_storage_directory)

    override fun getApplicationStoragePath(): File {
        // Keeps only letters, digits, dots and hyphens, so an app name of "My Cloud!" gives
        // "MyCloud"; if no character is left, "Cloud" is used and the folder name is never empty.
        val name = context.getString(R.string.app_name).replace("[^a-zA-Z0-9.-]".toRegex(), "")
            .ifEmpty { "Cloud" }
        return File(Environment.getExternalStorageDirectory(), name)
    }

    override fun getExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }

    override fun getLastContactBackup(): Long {
        return preferenceManager.lastContactBackup
    }

    override fun getServerOffset(): Long {
        return session.offset
    }

    override fun getUserDevice() = session.userDevice()

    override fun getUserPath() = session.userPath()

    override fun getUsername() = preferenceManager.userMail

    override fun isContactSyncEnabled(): Boolean {
        val accounts = manager.getAccountsByType(BuildConfig.ACCOUNT_TYPE)
        return if (accounts.isNotEmpty()) {
            // Uses the same first-account rule as getAccountName and checks automatic sync for the
            // contacts authority only; with no account it reports false.
            ContentResolver.getSyncAutomatically(accounts[0], ContactsContract.AUTHORITY)
        } else {
            false
        }
    }

    override fun getFileProviderAuthority(): String {
        return "com.example.cloudapp.fileprovider"
    }

    /** The interface's other name for the FileProvider authority. */
    override fun getAuthToken(): String = getFileProviderAuthority()

    override fun getAccountType(): String {
        return BuildConfig.ACCOUNT_TYPE
    }

    override fun isFirstLogin(): Boolean {
        return false
    }
}
