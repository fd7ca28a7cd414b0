/*
 * Builds a timestamped contacts file path inside the injected application cache directory without
 * creating the file on disk.
 */
package net.landevan.libcommon.files.storage

import java.io.File

import javax.inject.Inject

import net.landevan.libcommon.annotations.qualifiers.ApplicationCache
import net.landevan.libcommon.scheduler.TimeProvider

class ContactFileProviderImpl @Inject constructor(
        @ApplicationCache
        private val cacheDirectory: File,
        private val timeProvider: TimeProvider)
    : ContactFileProvider {

    /**
     * Any negative timestamp, including the default -1, is replaced by timeProvider's current
     * millis. Example: a timestamp of 1500 yields contacts_1500.vcf in the cache directory.
     */
    override fun getContactsFile(timestamp: Long): File {
        val timeInMillis: Long = if (timestamp < 0L) timeProvider.currentMillis() else timestamp

        return File(cacheDirectory, String.format("contacts_%d.vcf", timeInMillis))
    }
}
