/*
 * Converts remote media to file infos from filename and md5, dropping any with a blank hash.
 */
package net.landevan.libpersonal.cache.repository.data.local

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.data.model.FileInfo

internal fun List<RemoteMedia>.getFiles(): List<FileInfo> {
    return this.map { FileInfo.create(it.filename, it.md5) }.filter { it.hash.isNotBlank() }
}
