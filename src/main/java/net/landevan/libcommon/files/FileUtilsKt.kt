/*
 * Extension functions on File that check disk space against a fixed 100 MiB floor and find where
 * writing to a partial file can resume. throwIfCannotFit wraps canFitFile and turns a false result
 * into NoSpaceException, so callers choose between a boolean and an exception.
 */
@file:JvmName("FileUtilsKt")

package net.landevan.libcommon.files

import java.io.File
import java.io.IOException

import timber.log.Timber

import net.landevan.libcommon.DataSizeUtils

/**
 * With the flag set, twice the size must fit. Example: 1000 MiB free, 400 MiB asked, flag set:
 * 1000 - 800 = 200, which is above 100, so true. Exactly 100 MiB left gives false because the
 * comparison is strict.
 */
fun File.canFitFile(approximateSize: Long, stayWithinFreeSpaceRestriction: Boolean): Boolean {
    require(this.isDirectory) { "cant's check unless this is a directory" }
    require(approximateSize > 0) { "the size should be a non-zero positive" }

    var required = approximateSize
    if (stayWithinFreeSpaceRestriction) {
        required *= 2
    }
    Timber.d("Free space " + this.freeSpace + " -> required " + required)

    return this.freeSpace - required > MINIMUM_SIZE_OF_FREE_SPACE
}

@Throws(NoSpaceException::class)
fun File.throwIfCannotFit(approximateSize: Long, stayWithinFreeSpaceRestriction: Boolean) {
    if (!this.canFitFile(approximateSize, stayWithinFreeSpaceRestriction)) {
        val currentFreeSpace = DataSizeUtils.formatBytes(this.freeSpace)
        Timber.d("Free space after download would be less than %s bytes (%s)", MINIMUM_SIZE_OF_FREE_SPACE, currentFreeSpace)
        throw NoSpaceException("Would result in Less than $MINIMUM_SIZE_OF_FREE_SPACE bytes free space")
    }
}

/**
 * Ignores any pending size and throws only when free space is already under the floor, so exactly
 * 100 MiB passes.
 */
@Throws(NoSpaceException::class)
fun File.hasEnoughFreeSpace() {

    require(this.isDirectory) { "can't check for free space if this is not a directory" }

    if (this.freeSpace < MINIMUM_SIZE_OF_FREE_SPACE) {
        Timber.d("Free space was less than %s (%s)", MINIMUM_SIZE_OF_FREE_SPACE, DataSizeUtils.formatBytes(this.freeSpace))
        throw NoSpaceException("Less than $MINIMUM_SIZE_OF_FREE_SPACE bytes free space")
    }
}

/**
 * Returns the offset to resume from. A complete file gives expectedSize, a shorter file gives its
 * current length, and a missing or empty file gives 0. A file longer than expected is deleted and
 * recreated empty, which also gives 0. createNewFile may throw IOException.
 */
@Throws(IOException::class)
fun File.calculateOffset(expectedSize: Long): Long {

    if (this.exists().not()) {

        Timber.d("New file created {" + this.createNewFile() + "} with path {" + this.absolutePath + "}")
        return 0L
    }

    val currentSize = this.length()

    when {

        currentSize == expectedSize -> return expectedSize

        // There is nothing to read so there is no point in making a skip
        currentSize == 0L -> return 0L

        // Try with offset
        currentSize < expectedSize -> return currentSize

        // Abort, something is not right here
        else -> {
            this.delete()

            Timber.d("New file created {" + this.createNewFile() + "} with path {" + this.absolutePath + "}")
            return 0L
        }
    }
}

private const val MINIMUM_SIZE_OF_FREE_SPACE = 100 * 1024 * 1024.toLong() // 100MiB
