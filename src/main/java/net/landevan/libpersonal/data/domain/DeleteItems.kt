/*
 * Collects one delete batch in three parallel lists that add keeps aligned, so entry i of each
 * list describes the same file.
 */
package net.landevan.libpersonal.data.domain

import net.landevan.libpersonal.data.model.FileInfo
import java.io.File

/**
 * One batch of remote files to delete: the remote paths for the server, the cache keys (file
 * joined to md5) and the file infos that are written back once the batch is removed.
 */
class DeleteItems {
    val files = mutableListOf<String>()
    val keys = mutableListOf<String>()
    val deleted = mutableListOf<FileInfo>()

    fun add(file: String, md5: String) {
        files.add(file)
        // The key is plain concatenation with no separator; for example "/a/b.jpg" with "abc"
        // gives "/a/b.jpg/abc".
        keys.add(file + md5)
        deleted.add(FileInfo.create(File(file).name, md5, file))
    }
}
