/*
 * Contract that builds a numbered restore path from a folder and a file name.
 */
package net.landevan.libpersonal.features.transfers.downloads

interface RestorePathProvider {
    fun resolvePath(restoreFolder: String, originalFileName : String): String

}
