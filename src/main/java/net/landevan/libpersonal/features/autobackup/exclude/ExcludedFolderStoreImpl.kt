package net.landevan.libpersonal.features.autobackup.exclude

import android.content.SharedPreferences
import android.os.Environment
import javax.inject.Inject

/** Keeps the left-out folders in the preferences; the applications are the top-level folders of the shared storage. */
class ExcludedFolderStoreImpl @Inject constructor(private val preferences: SharedPreferences) : ExcludedFolderStore {

    override val excludedDirectories: List<String>
        get() = preferences.getStringSet(KEY, emptySet())!!.toList()

    override val allApplications: List<ExcludedApplication>
        get() {
            val excluded = excludedDirectories
            return Environment.getExternalStorageDirectory().listFiles { file -> file.isDirectory && !file.isHidden }.orEmpty()
                    .sortedBy { it.name.lowercase() }
                    .map { ExcludedApplication(it.name, it.absolutePath, it.absolutePath in excluded) }
        }

    override fun saveApplication(application: ExcludedApplication) {
        val excluded = excludedDirectories.toMutableSet()
        if (application.excluded) excluded.add(application.directory) else excluded.remove(application.directory)
        preferences.edit().putStringSet(KEY, excluded).apply()
    }

    private companion object {
        const val KEY = "excluded_directories"
    }
}
