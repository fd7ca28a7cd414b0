/*
 * Declares the contract for reading session and account values, storage locations, a server time
 * offset and contact-sync state, plus refresh and cache-clearing operations.
 */
package net.landevan.libpersonal.configuration

import java.io.File

interface IConfiguration {
    companion object {
        /**
         * Declared with val rather than const, so Kotlin callers read it through the companion
         * object's getter instead of having the value inlined at compile time.
         */
        val CONTACT_AUTOBACKUP_THRESHOLD = 3_600L
    }

    fun refresh()

    fun clearCache()

    fun getAuthToken(): String

    fun getFileProviderAuthority(): String

    fun getUsername(): String

    fun getAccountName(): String

    fun getAccountType(): String

    fun getAccountTimeLeft(): String

    fun getUserDevice(): String

    fun getUserPath(): String

    fun getApplicationCacheDir(): File

    fun getApplicationStoragePath(): File

    fun getApplicationDirectory(): String

    fun getServerOffset(): Long

    fun isFirstLogin(): Boolean

    fun getExternalStoragePath(): String

    fun isContactSyncEnabled(): Boolean

    fun getLastContactBackup(): Long
}
