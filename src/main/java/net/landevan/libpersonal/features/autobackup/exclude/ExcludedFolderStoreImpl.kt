/*
 * Stores the excluded folder paths as a string set in SharedPreferences and lists candidate
 * folders by scanning the top-level subdirectories of the public DCIM, Pictures, Movies and Music
 * directories. allApplications and saveApplication both read through excludedDirectories, so that
 * stored set is the only record.
 */
package net.landevan.libpersonal.features.autobackup.exclude

import android.content.SharedPreferences
import android.os.Environment
import java.io.File
import javax.inject.Inject

class ExcludedFolderStoreImpl @Inject constructor(private val preferences: SharedPreferences) : ExcludedFolderStore {

    companion object {
        private const val KEY_EXCLUDED_DIRECTORIES = "auto_backup.excluded_directories"

        private val MEDIA_DIRECTORIES = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC)
    }

    /**
     * A missing key gives an empty list, and the order is whatever the stored set yields.
     */
    override val excludedDirectories: List<String>
        get() = preferences.getStringSet(KEY_EXCLUDED_DIRECTORIES, null).orEmpty().toList()

    override val allApplications: List<ExcludedApplication>
        get() {
            // Read once before the scan, so the preferences are not read again for every folder.
            val excluded = excludedDirectories
            // A directory that listFiles cannot read yields null and contributes nothing. Results
            // are sorted by lowercased name, so "camera" comes before "Screenshots".
            return MEDIA_DIRECTORIES
                    .flatMap { Environment.getExternalStoragePublicDirectory(it).listFiles()?.filter(File::isDirectory).orEmpty() }
                    .map { ExcludedApplication(it.name, it.absolutePath, it.absolutePath in excluded) }
                    .sortedBy { it.name.lowercase() }
        }

    override fun saveApplication(application: ExcludedApplication) {
        // A mutable copy is written back in full. Adding a path already present, or removing one
        // that is absent, leaves the set unchanged.
        val excluded = excludedDirectories.toMutableSet()
        if (application.excluded) excluded += application.path else excluded -= application.path
        preferences.edit().putStringSet(KEY_EXCLUDED_DIRECTORIES, excluded).apply()
    }
}
