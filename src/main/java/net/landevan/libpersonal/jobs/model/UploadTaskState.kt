package net.landevan.libpersonal.jobs.model

import java.io.Serializable

import timber.log.Timber

import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libcommon.text.normalizePath
import net.landevan.libcommon.text.sanitizePath
import net.landevan.libpersonal.data.dao.UploadQueueEntity

/**
 * Serializable state of the current upload job
 */
class UploadTaskState(
        val type: Int,
        val auto: Boolean) : Serializable{

    /**
     * Important: implicitly sets the internal upload state timestamp
     */
    var currentFile: UploadQueueEntity? = null
        set(value) {
            // Every assignment, including null, restarts the timestamp in start.
            field = value
            start = System.currentTimeMillis()
        }

    var start = 0L
        private set

    /**
     * Counts of different uploading results
     */
    var successfullyUploaded: Long = 0
        private set
    var skipped: Long = 0
        private set
    var failed: Long = 0
        private set

    /**
     * Unlike the other counters, this one is writable from outside.
     */
    var created: Long = 0

    /**
     * Know if we're finished with the preparation task
     */
    var preparingDone: Boolean = false

    private var uploadPath: String = ""

    /**
     * Items that are currently in flight
     */
    var inflight = listOf<String>()

    /**
     * Count of all uploads for current task
     */
    var all: Int = 0

    /**
     * 1-based index of the processed file
     */
    var position = 1
        private set

    /**
     * The space available on server, decreased whenever a new file is uploaded
     */
    var availableQuota = 0L
        private set

    var quota = 0L

    /**
     * Paths of the items to upload; setting them also updates [all]
     */
    var paths: List<String> = emptyList()
        set(value) {
            field = value
            // Keeps all equal to the size of the new list, overwriting any earlier total.
            all = value.size
        }

    fun setAvailableSpace(availableQuota: Long) {
        this.availableQuota = availableQuota
    }

    fun incrementSkipped() {
        skipped++
        advancePosition()
    }

    fun addSkipped(number: Int) {
        // Bulk skips do not move position, unlike incrementSkipped.
        skipped += number
    }

    fun incrementUploaded(size: Long) {
        successfullyUploaded++
        advancePosition()
        // Only successful uploads consume quota; skipped and failed items leave it unchanged.
        reduceAvailableSpace(size)
    }

    fun incrementFailed() {
        failed++
        advancePosition()
    }

    fun resetPosition() {
        position = 1
    }

    fun advancePosition(): Int {
        position++
        if (position > all) {
            all = position
        }
        return position
    }

    fun getUploadPath(): String {
        // Throws IllegalStateException until setupUploadPath has produced a non-blank path.
        check(uploadPath.isNotBlank()) { "please call setupUploadPath to initialize the path" }
        return uploadPath
    }

    fun setupUploadPath(userPath: String) {
        // Appends the folder for type; an unsupported type fails here through getTypeFolder.
        uploadPath = userPath.sanitizePath() + getTypeFolder()
        uploadPath = uploadPath.normalizePath()
    }

    fun getTypeFolder() = when(type) {
        1 -> "/photos/"
        2 -> "/videos/"
        3 -> "/music/"
        4 -> "/documents/"
        else -> {
            // shouldn't ever happen
            failWithMessage("not supported type")
        }
    }

    fun setTotalIfUnset(newTotal: Int) {
        // Only the first non-zero total is kept; position restarts at 1 when it is set.
        if (all == 0) {
            all = newTotal
            resetPosition()
        }
    }

    /**
     * Reduces available space after each upload
     */
    fun reduceAvailableSpace(size: Long) {
        // There is no floor, so an upload larger than the remaining quota makes it negative.
        availableQuota -= size
        Timber.d("available space after upload ($size) should be $availableQuota")
    }

    companion object

}
