/*
 * Keeps byte blobs as files inside a private app directory, each named from an id plus a .state
 * suffix. Reads, writes and deletes all map the id to a file through stateFile, so one id always
 * names the same file. A write replaces any earlier content.
 */
package net.landevan.libpersonal.jobs.state

import android.app.Application
import android.content.Context
import okio.buffer
import okio.sink
import okio.source
import java.io.Closeable
import java.io.File
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class FileStorage @Inject constructor(application: Application) {
    private val stateDirectory: File

    init {
        // The states folder sits inside the app-private job_state_data directory, and mkdirs
        // creates it before any read or write.
        stateDirectory = File(application.getDir("job_state_data", Context.MODE_PRIVATE), "states")
        stateDirectory.mkdirs()
    }

    fun deleteState(id: String) {
        val file = stateFile(id)
        if (file.exists()) {
            file.delete()
        }
    }

    private fun stateFileName(id: String) = "${id}.state"

    fun readState(id: String): ByteArray? {
        val file = stateFile(id)
        // A missing or unreadable file yields null rather than an error.
        if (file.exists() && file.canRead()) {
            val source = file.source().buffer()
            try {
                return source.readByteArray()
            } finally {
                source.closeQuietly()
            }
        }
        return null
    }

    private fun stateFile(id: String): File = File(stateDirectory, stateFileName(id))

    fun writeState(id: String, data: ByteArray) {
        val sink = stateFile(id).sink().buffer()
        try {
            sink.write(data).flush()
        } finally {
            sink.closeQuietly()
        }
    }

    private fun Closeable.closeQuietly() {
        try {
            close()
        } catch (e: IOException) {
            // ignored
        }
    }

    /**
     * Only names ending in .state are removed, so any other files in the folder stay; a failed
     * delete is only logged.
     */
    fun deleteAllStates() {
        for (child in stateDirectory.list()) {
            if (child.endsWith(".state")) {
                if (!File(stateDirectory, child).delete()) {
                    Timber.d("could not delete file")
                }
            }
        }
    }
}
