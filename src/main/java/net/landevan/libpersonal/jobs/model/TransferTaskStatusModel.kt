package net.landevan.libpersonal.jobs.model

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Class that tracks the global status of the backup and restore process.
 * Also tracks the global paused state and whether a restore was requested.
 */
@Singleton
class TransferTaskStatusModel @Inject constructor() {

    private val running = AtomicBoolean()
    private val paused = AtomicBoolean()
    private val restoreRequested = AtomicBoolean()
    /**
     * Read only while running is true, so a stale value after markStopped reports IDLE.
     */
    private var task = 0

    fun requestRestore() {
        restoreRequested.set(true)
        // The flag is set before the task starts, so any reader that sees RESTORING also sees the
        // request.
        startTask(RESTORING)
    }

    fun isPaused() = paused.get()

    fun pause() {
        paused.set(true)
    }

    fun resume() {
        paused.set(false)
    }

    fun isRestoreRequested(): Boolean = restoreRequested.get()

    fun clearRestoreRequest() {
        restoreRequested.set(false)
        // Clearing the request marks the model as running IDLE rather than stopped.
        startTask(IDLE)
    }

    /**
     * Marks the current task as no longer running
     */
    fun markStopped() {
        running.set(false)
    }

    @Task
    fun getTask() = if (running.get()) task else IDLE

    val isBackuping get() = getTask() == BACKUPING

    val isRestoring get() = getTask() == RESTORING

    fun isRunning() = running.get()

    fun startTask(@Task task: Int) {
        // The task is written before running is set so that getTask never pairs running with the
        // old task.
        this.task = task
        running.set(true)
    }

    companion object {
        const val IDLE = 0
        const val BACKUPING = 1
        const val RESTORING = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Task

    init {
        running.set(false) // we cannot be running already
        paused.set(false) // we cannot be paused by default
        restoreRequested.set(false) // we cannot ask for restore by default
        task = IDLE // let it be IDLE by default
    }
}
