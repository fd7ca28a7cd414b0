/*
 * Immutable-by-contract file record implementing IFileInfo, built through create.
 */
package net.landevan.libpersonal.data.model

import net.landevan.libcommon.data.IFileInfo

data class FileInfo internal constructor(
    override var filename: String = "",
    override var hash: String = "",
    override var file: String = ""
) : IFileInfo {
    companion object {
        /**
         * Any null argument makes checkNotNull throw IllegalStateException; only an omitted file
         * falls back to an empty string.
         */
        fun create(filename: String?, hash: String?, file: String? = "") =
            FileInfo(checkNotNull(filename), checkNotNull(hash), checkNotNull(file))
    }
}
