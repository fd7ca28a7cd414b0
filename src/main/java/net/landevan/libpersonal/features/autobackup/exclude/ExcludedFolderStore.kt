package net.landevan.libpersonal.features.autobackup.exclude

/** The folders that auto backup leaves out, chosen per application. */
interface ExcludedFolderStore {
    /** Absolute paths of the folders left out of backup. */
    val excludedDirectories: List<String>
    /** Every application folder on the shared storage, each with its current choice. */
    val allApplications: List<ExcludedApplication>
    fun saveApplication(application: ExcludedApplication)
}
