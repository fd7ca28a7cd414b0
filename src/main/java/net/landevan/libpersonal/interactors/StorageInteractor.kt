/*
 * Keeps a temporary folder and a public download folder for transfers. ensureDirectory must run
 * first, because it picks both folders, creates any that are missing and stores them in fields.
 * Until then getTempDirectory and getDownloadDirectory throw a RuntimeException, and clearCache
 * does nothing. clearCache deletes only leftover .dec.tmp and .enc.tmp files from the temporary
 * folder.
 */
package net.landevan.libpersonal.interactors

import android.app.Application
import android.os.Environment

import java.io.File
import java.io.FilenameFilter

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.transfers.downloads.UnableToCreateDirectory

class StorageInteractor @Inject constructor(
    private val context: Application,
    private val configuration: IConfiguration
) : IStorageInteractor {
    private var publicDirectory: File? = null
    private var cacheDirectory: File? = null

    override fun clearCache() {
        // Files without those two suffixes are kept. A null listing or a failed delete is ignored
        // without notice.
        cacheDirectory?.listFiles(FilenameFilter { _, name ->
            name.endsWith(".dec.tmp") || name.endsWith(".enc.tmp")
        })?.forEach { file ->
            file.delete()
        }
    }

    override fun getTempDirectory(): File {
        return cacheDirectory ?: throw RuntimeException("did you forget to call createDirectories?")
    }

    override fun getDownloadDirectory(): File {
        return publicDirectory ?: throw RuntimeException("did you forget to call createDirectories?")
    }

    override fun ensureDirectory(path: String) {
        val applicationDirectory =
            Environment.getExternalStoragePublicDirectory(File.separator + configuration.getApplicationDirectory())
        // external cache first, then internal cache, then a tmp folder in the application directory
        val cacheDir = context.externalCacheDir
            ?: context.cacheDir
            ?: File(applicationDirectory, "tmp")

        // Stored before creation is tried, so if mkdirs fails and UnableToCreateDirectory is
        // thrown, getTempDirectory still returns this folder.
        cacheDirectory = cacheDir

        cacheDirectory?.takeUnless(File::exists)?.also { dir ->
            val created = dir.mkdirs()
            Timber.d("[Downloader] temporary directory successfully created %s", created)
            if (!created) {
                throw UnableToCreateDirectory(dir)
            }
        }

        // A later call with another path replaces the previous download folder. A folder that
        // already exists is reused without calling mkdirs.
        publicDirectory = File(Environment.getExternalStoragePublicDirectory(path).absolutePath)
        publicDirectory?.takeUnless(File::exists)?.also { dir ->
            val created = dir.mkdirs()
            Timber.d("[Downloader] destination dir %s successfully created %s", dir.absolutePath, created)
            if (!created) {
                throw UnableToCreateDirectory(dir)
            }
        }
    }
}
