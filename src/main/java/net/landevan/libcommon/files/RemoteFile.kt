/*
 * Read-only file description that extends FileModel with file and flags plus a nullable filename,
 * iv and adata.
 */
package net.landevan.libcommon.files

interface RemoteFile : FileModel {

    val file: String
    val filename: String?
    val flags: Int
    val iv: String?
    val adata: String?
}
