/*
 * Contract for getting a contacts file by timestamp; the default of -1 leaves the time choice to
 * the implementation.
 */
package net.landevan.libcommon.files.storage

import java.io.File

interface ContactFileProvider {
    fun getContactsFile(timestamp: Long = -1L): File
}
