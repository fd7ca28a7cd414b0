/*
 * Persists a single one-way flag, whether a scan has finished, in a private SharedPreferences file
 * that is opened on first use.
 */
package net.landevan.libpersonal.monitorservice.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class ScanCompleteDataStoreImpl @Inject constructor(
    private val application: Application
) : ScanCompleteDataStore {

    /**
     * Lazy, so the preferences file is opened on the first read or write rather than during
     * injection.
     */
    private val preferencesLazy = lazy {
        application.getSharedPreferences("scan_complete", Context.MODE_PRIVATE)
    }

    /**
     * Reads false until markScanComplete has run, and nothing here resets it.
     */
    override fun isScanComplete(): Boolean =
        getPreferences().getBoolean(SCAN_COMPLETE, false)

    override fun markScanComplete() {
        getPreferences().edit().apply {
            putBoolean(SCAN_COMPLETE, true)
            // This is Editor.apply(), so the in-memory value changes at once and the disk write
            // happens in the background.
            apply()
        }
    }

    private fun getPreferences(): SharedPreferences = preferencesLazy.value

    companion object {
        private const val SCAN_COMPLETE = "scan_complete"
    }
}
