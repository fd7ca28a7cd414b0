package net.landevan.libpersonal.jobs.model

import java.io.Serializable

import timber.log.Timber

import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.requireFile

/**
 * Serializable state of the current download job
 */
class DownloadTaskState(
    val type: Int
): Serializable, DownloadTaskProgress{

    /**
     * Number of successfully restored files
     */
    var restored: Int = 0
        private set

    /**
     * Starts at 1 because progress is the position of the file being processed, not a count of
     * finished files.
     */
    override var progress: Int = 1
        private set
    override var total = 0
        private set

    var attempts: Int = 0
        private set
    override var currentFile: String = ""
    private val completedIds = mutableListOf<Long>()

    /**
     * A total of zero means start has not yet recorded a queue size.
     */
    fun hasNoTotal() = total == 0

    fun advanceProgress(){
        progress++
    }

    fun markRestored(){
        advanceProgress()
        restored++
    }

    fun incrementAttempts(){
        // A completed or retried item moves progress forward but does not count as restored.
        attempts++
        advanceProgress()
    }

    /**
     * Resets transfer counters, but keeps the total received
     */
    fun reset() {
        // Total is kept so that a resumed task reports against the original queue size.
        progress = 1
        attempts = 0
    }

    private var activeItem: DownloadQueueEntity? = null

    /**
     * Offset on download resume
     */
    var startOffset = 0L

    /**
     * Whether the task is decrypting; reset when processing of a queue starts
     */
    var decrypting = false

    fun getCompletedIds(): List<Long> = completedIds.toList()

    /**
     * Throws until setActiveItem has been called at least once.
     */
    fun getActiveItem(): DownloadQueueEntity = activeItem ?: throw NullPointerException("please #setActiveItem before getting it")

    fun setActiveItem(entity: DownloadQueueEntity) {
        activeItem = entity
        // currentFile follows the active item, so the caption always matches the entity being
        // processed.
        currentFile = entity.requireFile
    }

    fun start(totalItems: Int) {
        decrypting = false
        // Only the first start sets the total and resets counters; later calls keep earlier
        // progress, e.g. a queue of 10 stays at 10 even if 7 remain.
        if (total == 0) {
            total = totalItems
            reset()
        }
        Timber.d("ready to process queue of $total")
    }

    /**
     * Timestamp of the last shutdown error
     */
    var lastShutdownError = 0L

    fun addCompleted(id: Long) {
        completedIds += id
        // Completing an item also advances progress through incrementAttempts.
        incrementAttempts()
    }

    companion object

}
