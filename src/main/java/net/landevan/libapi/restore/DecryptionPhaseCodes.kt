package net.landevan.libapi.restore

/**
 * contains the codes passed to the progress listener to inform on which phase a particular value belongs.
 */
object DecryptionPhaseCodes {
    /**
     * Reported while the native helper verifies the file, before decryption.
     */
    const val VERIFICATION = 1
    const val DECRYPTION = 2
}
