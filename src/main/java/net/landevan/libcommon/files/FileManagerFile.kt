/*
 * Immutable value type for a named file with id, type, content type and node id; equality covers
 * all five fields.
 */
package net.landevan.libcommon.files

data class FileManagerFile(
        val id: Long = 0,
        val name: String = "",
        val type: Int = 0,
        val contentType: Int = 0,
        val nodeId: String = ""
)
