package net.landevan.libpersonal.jobs.model

/**
 * Progress of a download task
 */
interface DownloadTaskProgress {
    /**
     * Position of the currently processed file, starting at 1
     */
    val progress: Int

    /**
     * Absolute number of files for import
     */
    val total: Int

    /**
     * Caption of the currently processed file
     */
    val currentFile: String

}
