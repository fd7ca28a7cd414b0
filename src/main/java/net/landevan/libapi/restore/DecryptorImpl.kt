/*
 * Decrypts a downloaded file through NativeDecryptionHelper when encryption parameters are
 * present, then verifies its MD5 and moves it to its destination. The init block wires the
 * helper's verify, decrypt and status callbacks to one progress listener and tags each report with
 * a DecryptionPhaseCodes phase. cancel is passed straight to the helper.
 */
package net.landevan.libapi.restore

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.ccm.crypt_utils.NativeDecryptionHelper
import net.landevan.libapi.restore.DecryptionPhaseCodes.DECRYPTION
import net.landevan.libapi.restore.DecryptionPhaseCodes.VERIFICATION
import net.landevan.libcommon.FileMoveFailedException
import net.landevan.libcommon.benchmarking.measure
import net.landevan.libcommon.md5.MD5SumMismatchException
import net.landevan.libcommon.moveTo

class DecryptorImpl @Inject
internal constructor(private val helper: NativeDecryptionHelper) : Decryptor {


    init {
        // The callbacks read progress only when they fire, so a listener set after construction
        // still gets reports; until one is set, reports are dropped.
        helper.setVerifyProgressListener { i, i2 -> progress?.onProgress(VERIFICATION, i, i2) }
        helper.setDecryptProgressListener { i, i2 -> progress?.onProgress(DECRYPTION, i, i2) }
        // native status 2 maps to the verification phase, 3 to the decryption phase
        helper.setDecryptionStatusListener { status ->
            when (status) {
                2 -> progress?.onProgress(VERIFICATION)
                3 -> progress?.onProgress(DECRYPTION)
                else -> return@setDecryptionStatusListener
            }
        }
    }

    private var progress: DecryptionProgress? = null


    override fun cancel() {
        helper.cancel()
    }

    override fun setProgressListener(progressListener: DecryptionProgress) {
        progress = progressListener
    }

    @Throws(DecryptionFailedException::class, FileMoveFailedException::class, MD5SumMismatchException::class)
    override fun decrypt(decryptionParameters: DecryptionParameters, enterDecryptionPhase: () -> Unit) {
        var target = decryptionParameters.temporaryFile
        // Null parameters mean the file is stored unencrypted. It is verified and moved as is, and
        // enterDecryptionPhase is never called.
        if (decryptionParameters.parameters != null) {
            enterDecryptionPhase.invoke()
            try {
                target = decryptFile(decryptionParameters)
            } catch (e: Exception) {
                Timber.e(e, "Decryption failed.")
                throw DecryptionFailedException(e, decryptionParameters.filename)
            } finally {
                // Runs on success and on failure, so the encrypted input is always removed; the
                // result of the deletion is only logged.
                val b = decryptionParameters.temporaryFile.delete()
                Timber.d("temporary file ${decryptionParameters.temporaryFile!!.absolutePath} deleted $b")
            }
        }
        // The MD5 is checked on the decrypted output, not on the encrypted download, and a
        // mismatch stops the move.
        net.landevan.libcommon.md5.verifyMd5(target, decryptionParameters.md5)
        target.moveTo(decryptionParameters.destination)
    }

    private fun decryptFile(decryptionParameters: DecryptionParameters): File {
        // For example, filename "notes.db" gives notes.db.dec.tmp inside temporaryDirectory.
        val decryptedFile = File(decryptionParameters.temporaryDirectory, "${decryptionParameters.filename}.dec.tmp")
        measure("File decryption") {
            helper.decrypt(decryptionParameters.temporaryFile, decryptedFile, checkNotNull(decryptionParameters.parameters) { "if you reached this point parameters should not be null" })
        }
        return decryptedFile
    }

    companion object
}
