/*
 * Operations a download or restore job uses to report its state. These cover per-file progress,
 * start, skip and failure of files, job completion with or without skips, cancellation and
 * blocking, plus a type setting and a clear call.
 */
package net.landevan.libpersonal.messaging

import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.jobs.model.DownloadTaskProgress
import net.landevan.libpersonal.jobs.model.DownloadTaskState

interface DownloadNotifier {
    fun notifyDownloadBlocked()

    /**
     * The type is stored and used for later resource lookups, so call this before the start and
     * progress calls.
     */
    fun setType(type: Int)

    fun notifySkippedFiles(skipped: Int, total: Int)

    fun notifyFileProgress(progress: Long, total: Long, fileDescription: String, type: Int)

    fun showFileMessage(fileDescription: String)

    fun notifyDownloadStarted(fileDescription: String, progress: Int, total: Int, type: Int)

    fun notifyRestoreSkipped(fileDescription: String, state: DownloadTaskState)

    fun notifyQueuedFileStarted(nextInQueue: DownloadQueueEntity, fileDescription: String)

    fun notifyProgress(state: DownloadTaskProgress)

    fun notifyFileFailed(state: DownloadTaskState)

    fun notifyDownloadComplete()

    fun notifyCompletedWithSkips(skippedTotal: Int, total: Int)

    fun notifyDownloadCancelled()

    fun clear()
}
