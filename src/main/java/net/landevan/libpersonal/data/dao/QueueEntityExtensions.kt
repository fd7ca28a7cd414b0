/*
 * Adds derived views to download and upload queue rows. The require getters hand a missing file,
 * filename, path or hash to failUnexpected instead of returning null, while the rest compute the
 * decoded name, encryption state, expected byte count and temporary file location.
 */
package net.landevan.libpersonal.data.dao

import java.io.File

import net.landevan.ccm.EncryptionParameters
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.text.urlDecode

/**
 * Builds the parameters from the row's own iv and aData together with the caller's key.
 */
fun DownloadQueueEntity.toEncryptionParameters(key: String): EncryptionParameters {
    return EncryptionParameters(iv, aData, key)
}

internal val DownloadQueueEntity.requireFile: String
    get() = file ?: failUnexpected("file should not be empty")

internal val DownloadQueueEntity.requireFilename: String
    get() = filename ?: failUnexpected("filename should not be empty")

val DownloadQueueEntity.restoredFilename: String
    get() = requireFilename.urlDecode()

val DownloadQueueEntity.requireHash: String
    get() = hash ?: failUnexpected("hash should not be null")

// flag bit 1 set means the stored file is not encrypted
val DownloadQueueEntity.isEncrypted: Boolean
    get() = flags.and(1) != 1

// encrypted downloads carry 16 extra bytes
val DownloadQueueEntity.downloadSize: Long
    get() = if (isEncrypted) {
        // For example, size 1000 with flags 0 gives 1016, while flags 1 keeps 1000.
        size + 16
    } else size

internal val UploadQueueEntity.requirePath: String
    get() = path ?: failUnexpected("path was null")

fun DownloadQueueEntity.temporaryFile(temporaryDirectory: File): File {
    val tempName = "${requireFilename}.enc.tmp"
    return File(temporaryDirectory, tempName)
}

internal val UploadQueueEntity.requireHash: String
    get() = hash ?: failUnexpected("hash was null")
