/*
 * Declares where downloaded and temporary files live, a directory check that creates the path or
 * throws UnableToCreateDirectory, and a cache-clearing call.
 */
package net.landevan.libpersonal.interactors

import java.io.File
import net.landevan.libpersonal.features.transfers.downloads.UnableToCreateDirectory

interface IStorageInteractor {

    /**
     * Returns the directory where files are stored when downloaded
     */
    fun getDownloadDirectory(): File

    /**
     * Returns a directory usually for caches and temporary files that do not need to be kept.
     */
    fun getTempDirectory(): File

    /**
     * Checks whether the directory exists or can be created.
     *
     * @param path the path which will be checked / created.
     *
     * @throws UnableToCreateDirectory if unable to create the directory
     */
    @Throws(UnableToCreateDirectory::class)
    fun ensureDirectory(path: String)

    fun clearCache()

}
