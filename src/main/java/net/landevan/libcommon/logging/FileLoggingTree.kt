/*
 * Appends each Timber log line to a file in the app's files directory, opening the file and
 * closing it again for every line. Writes are serialized on the tree, and an I/O failure goes to
 * Logcat instead.
 */
package net.landevan.libcommon.logging

import android.content.Context
import android.util.Log
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A Timber tree that appends every log line, with its time, level and tag (Timber has already added
 * any throwable's stack trace to the message), to the file [fileName] in the app's files directory.
 */
class FileLoggingTree(context: Context, fileName: String) : Timber.DebugTree() {

    private val file = File(context.applicationContext.filesDir, fileName)

    /**
     * SimpleDateFormat is not thread-safe, so formatting also happens while log holds the lock.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        synchronized(this) {
            try {
                // Append mode keeps the earlier lines and creates the file if it is missing.
                PrintWriter(FileWriter(file, true)).use { out ->
                    out.println("${timeFormat.format(Date())} ${level(priority)}/${tag ?: "-"}: $message")
                }
            } catch (e: IOException) {
                // The log cannot log its own failure to itself; the file is simply skipped.
                Log.w("FileLoggingTree", "cannot write ${file.path}", e)
            }
        }
    }

    /**
     * Maps Android priorities to their one-letter codes; ASSERT and any other value become A.
     */
    private fun level(priority: Int) = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }
}
