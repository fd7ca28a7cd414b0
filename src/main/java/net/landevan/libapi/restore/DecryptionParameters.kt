package net.landevan.libapi.restore

import java.io.File

import net.landevan.ccm.EncryptionParameters

/**
 * Immutable data class that contains
 * the parameters passed to the decryption process
 * along with the target filename, the expected MD5 and the target directory and temporary directory.
 */
data class DecryptionParameters(
        /**
         * The filename of the file to decrypt.
         */
        val filename: String,
        /**
         * Expected MD5.
         */
        val md5: String,
        /**
         * Temporary Directory, used as an intermediate directory during the decryption process.
         */
        val temporaryDirectory: File,
        /**
         * Initial location of the file to be decrypted.
         */
        val temporaryFile: File,
        /**
         * The decrypted file is moved here after decryption.
         */
        val destination: File,
        /**
         * contains the data required to decrypt correctly the file
         */
        val parameters: EncryptionParameters?
)
