package net.landevan.libapi.restore

import net.landevan.libcommon.FileMoveFailedException
import net.landevan.libcommon.md5.MD5SumMismatchException

/**
 * Decryptor base contract.
 * uses a [DecryptionParameters] as input parameter.
 */
interface Decryptor {
    /**
     * Decrypts the file if needed, checks its MD5 and moves it to the destination.
     */
    @Throws(DecryptionFailedException::class, FileMoveFailedException::class, MD5SumMismatchException::class)
    fun decrypt(decryptionParameters: DecryptionParameters, enterDecryptionPhase: () -> Unit)

    /**
     * Cancels a running decryption.
     */
    fun cancel()

    /**
     * Replaces any earlier listener; only one is notified.
     */
    fun setProgressListener(progressListener: DecryptionProgress)
}
