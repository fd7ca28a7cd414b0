package net.landevan.libapi.restore

/**
 * called by the decryption callback to inform the progress of the decryption phases
 */
interface DecryptionProgress {
    /**
     * Status-only calls leave current and total at 0, so a zero total means no byte counts.
     */
    fun onProgress(@DecryptionPhase phase: Int, current: Long = 0, total: Long = 0)
}
