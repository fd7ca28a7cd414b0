/*
 * Builds storage paths for each media type from Environment directory names and the configured
 * application directory. isAvailableLocally uses the absolute documents path to decide whether a
 * remote item already exists on the device.
 */
package net.landevan.libpersonal.utils

import android.os.Environment

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.configuration.IConfiguration

class FileSystemUtilities @Inject constructor(configuration: IConfiguration) {
    private val mModuleDirectory = configuration.getApplicationDirectory()

    /**
     * Videos and music use the bare Environment directory with no application subfolder. Photos
     * and documents add one.
     */
    val videosPath: String
        get() = Environment.DIRECTORY_DCIM

    /**
     * For example, with Environment.DIRECTORY_DOWNLOADS "Download" and an application directory
     * "App", this gives "Download/App".
     */
    val documentsPath: String
        get() = String.format("%s%s%s", Environment.DIRECTORY_DOWNLOADS, File.separator, mModuleDirectory)

    /**
     * The storage root joined to documentsPath with a path separator.
     */
    val absoluteDocumentPath: String
        get() = Environment.getExternalStorageDirectory().toString() + File.separator + documentsPath

    val photosPath: String
        get() = String.format("%s%s%s", Environment.DIRECTORY_PICTURES, File.separator, mModuleDirectory)

    val musicPath: String
        get() = Environment.DIRECTORY_MUSIC

    /**
     * An item counts as local if its own path exists. Otherwise, its file name is looked up under
     * the absolute documents directory.
     */
    fun isAvailableLocally(document: RemoteMedia): Boolean {
        try {
            val mediaPath = document.path
            val fileName = Utils.getFileName(document.file)

            // Blank values are skipped because File("") or the directory itself could otherwise be
            // tested instead of a file.
            val isAvailableAtMediaPath = mediaPath.isNotBlank() && File(mediaPath).exists()
            val isAvailableAtFileNameRelativeToDocumentPath = fileName.isNotBlank() && File(absoluteDocumentPath, fileName).exists()

            return isAvailableAtMediaPath || isAvailableAtFileNameRelativeToDocumentPath
        } catch (e: Exception) {
            Timber.e(e, "Failed")
        }

        return false
    }
}
