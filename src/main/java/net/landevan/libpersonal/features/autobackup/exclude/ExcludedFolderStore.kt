package net.landevan.libpersonal.features.autobackup.exclude

/**
 * Keeps which media folders the user left out of auto backup.
 */
interface ExcludedFolderStore {

    /**
     * Absolute paths of the excluded folders.
     */
    val excludedDirectories: List<String>

    /**
     * The app folders found under the shared media folders, each with its excluded flag.
     */
    val allApplications: List<ExcludedApplication>

    /**
     * Stores the application's excluded flag as it is passed in.
     */
    fun saveApplication(application: ExcludedApplication)
}
