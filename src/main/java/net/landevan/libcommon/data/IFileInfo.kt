/*
 * Read-only view of a file record: its name, hash and file string.
 */
package net.landevan.libcommon.data

interface IFileInfo {

    val filename: String
    val hash: String
    val file: String
}
