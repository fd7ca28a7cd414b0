/*
 * Contract for any file model that carries a mutable md5 string and size.
 */
package net.landevan.libcommon.files

interface FileModel {

    var md5: String
    var size: Long
}
