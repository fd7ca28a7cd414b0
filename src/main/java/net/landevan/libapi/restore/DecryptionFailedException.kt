package net.landevan.libapi.restore

/**
 * raised after the decryption fails.
 */
class DecryptionFailedException(cause: Exception, filename: String) : Exception("File $filename decryption failed", cause)
