/*
 * Computes lowercase hex MD5 digests of files and strings, and checks a file against an expected
 * digest. Every file helper streams through calculateMd5, and verifyMd5 is the only one that
 * throws on a mismatch.
 */
package net.landevan.libcommon.md5

import java.io.File
import java.io.IOException
import java.security.MessageDigest

class MD5SumMismatchException(file: File, expected: String, actual: String) :
    IOException("md5 of ${file.name} is $actual, expected $expected")

/**
 * The hex md5 of the file's content.
 */
fun File.calculateMd5(): String = inputStream().use { input ->
    val digest = MessageDigest.getInstance("MD5")
    /**
     * Reading in 8 KiB chunks keeps memory use flat however large the file is.
     */
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read < 0) break
        digest.update(buffer, 0, read)
    }
    /**
     * Each byte formats as two lowercase hex digits, negative bytes included, so 16 digest bytes
     * give 32 characters; a byte of 10 gives "0a".
     */
    digest.digest().joinToString("") { "%02x".format(it) }
}

/**
 * Throws when the file's md5 differs from the expected one; with no expected md5 there is nothing
 * to check.
 */
@Throws(MD5SumMismatchException::class)
fun verifyMd5(file: File, expectedMd5: String?) {
    if (expectedMd5.isNullOrBlank()) return
    val actual = file.calculateMd5()
    // The comparison ignores case, so an uppercase expected digest still matches the lowercase one
    // computed here.
    if (!actual.equals(expectedMd5, ignoreCase = true)) throw MD5SumMismatchException(file, expectedMd5, actual)
}

/**
 * The hex md5 of the string's UTF-8 bytes.
 */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * The hex md5 of the file's content, in the form some callers use.
 */
fun md5(file: File): String = file.calculateMd5()

/**
 * The hex md5 of the file's content, under the name the app's use cases call.
 */
fun File.computeMd5(): String = calculateMd5()

object Md5Utils {
    fun calculateMd5(file: File): String = file.calculateMd5()
}
