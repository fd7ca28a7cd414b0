/*
 * IFileInfo value type. create turns nullable inputs into one and throws IllegalStateException
 * through checkNotNull if any input is null.
 */
package net.landevan.libcommon.data

data class StoredFileInfo(override val filename: String, override val hash: String, override val file: String) : IFileInfo {

    companion object {
        fun create(filename: String?, hash: String?, file: String?) = StoredFileInfo(checkNotNull(filename), checkNotNull(hash), checkNotNull(file))
    }
}
