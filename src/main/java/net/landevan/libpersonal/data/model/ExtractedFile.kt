/*
 * A file's name, extension and hash, each kept as a string.
 */
package net.landevan.libpersonal.data.model

data class ExtractedFile(
    val name: String,
    val extension: String,
    val hash: String
)
