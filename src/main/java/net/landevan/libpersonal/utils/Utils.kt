/*
 * Helpers shared by the personal library: cancelling OkHttp calls by request tag, checking for and
 * starting a service in this process, lenient integer parsing, picking display text for a remote
 * music entry, finding a free download path and turning byte counts into percents. getItemInfo
 * delegates to getDisplayName, ensureServiceRunning relies on isServiceRunning, and getDisplayName
 * falls back on getFileName.
 */
package net.landevan.libpersonal.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import io.reactivex.Observable
import java.io.File
import java.util.Random
import timber.log.Timber
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.features.transfers.downloads.RestorePathProvider
import okhttp3.OkHttpClient
import org.apache.commons.io.FilenameUtils

object Utils {
    private val RANDOM = Random()

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    fun cancelRequests(tag: String, client: OkHttpClient) {
        // Idle pooled connections are evicted first, and the caller blocks until this finishes on
        // the Default dispatcher.
        runBlocking(Dispatchers.Default) { client.connectionPool().evictAll() }

        val dispatcher = client.dispatcher()
        Timber.d("Dispatcher had ${dispatcher.runningCallsCount()} running and ${dispatcher.queuedCallsCount()} queued")

        val running = Observable.fromIterable(dispatcher.runningCalls())
        val queued = Observable.fromIterable(dispatcher.queuedCalls())
        val merged = Observable.merge(running, queued)

        // A blank tag selects every running and queued call; otherwise only calls whose request
        // tag equals the string are selected.
        val calls =
                if (tag.isNotBlank()) merged.filter { tag == it.request().tag() }
                else merged

        // Cancelling happens on the io scheduler, so the method can return before the calls are
        // cancelled; a failure is only logged.
        calls
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ call ->
                    Timber.d("Cancelling call to ${call.request().url()}")
                    call.cancel()
                }, { e -> Timber.w(e, "failed to cancel task") })
    }

    fun ensureServiceRunning(context: Context, serviceClass: Class<*>) {
        val app = context.applicationContext
        DBStorageUtilities.initDatabase(app)
        // Counts only an instance in this app's own process, since isServiceRunning also matches
        // the pid.
        val running = isServiceRunning(app, serviceClass)
        Timber.d("${serviceClass.name} is running $running")
        if (!running) {
            Timber.d("Attempting to restart service")
            app.startService(Intent(app, serviceClass))
        }
    }

    fun parseIntOrZero(value: String?): Int {
        // Null and empty input return 0 at once. Text that parseInt rejects, such as "12a", " 5"
        // or "3000000000" (past Int range), is logged and also yields 0.
        if (TextUtils.isEmpty(value)) {
            return 0
        }
        try {
            return Integer.parseInt(value)
        } catch (nfe: NullPointerException) {
            Timber.w(nfe, "Parse failure")
        } catch (nfe: NumberFormatException) {
            Timber.w(nfe, "Parse failure")
        }

        return 0
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val mManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asking for Integer.MAX_VALUE entries lists every running service before matching class
        // name and pid.
        val services = mManager.getRunningServices(Integer.MAX_VALUE)
        return services.any {
            serviceClass.name == it.service.className &&
                    Process.myPid() == it.pid
        }
    }

    fun getFileName(path: String?): String {
        return FilenameUtils.getName(path)
    }

    /**
     * The text a music cell shows: its display name.
     */
    fun getItemInfo(document: RemoteMusicEntity) = getDisplayName(document)

    /**
     * A simpler display name creator.
     */
    fun getDisplayName(document: RemoteMusicEntity): String {
        var name: String? = null

        // Track is populated.
        if (!TextUtils.isEmpty(document.artist) && !TextUtils.isEmpty(document.title)) {
            name = String.format("%s - %s", document.artist, document.title)
        }

        // Track is not populated, lets rely on filename
        if (TextUtils.isEmpty(name)) {
            val filename = document.filename
            if (!TextUtils.isEmpty(filename)) {
                name = filename!!.replace("+", " ")
            }

            // Nothing, rely on path name
            if (TextUtils.isEmpty(name)) {
                val path = document.path
                name = getFileName(path)
                if (TextUtils.isEmpty(name)) {
                    name = path
                }
            }

        }
        return name!!
    }

    /**
     * Resolves a file in [destination] for [nameClean] through [restorePathProvider],
     * asking again with the taken name while the resolved file already exists.
     *
     * @return File the first resolved file that does not exist yet
     */
    fun resolveUniqueFile(
            nameClean: String,
            destination: File,
            restorePathProvider: RestorePathProvider
    ): File {
        val destinationPath = destination.absolutePath
        val path = restorePathProvider.resolvePath(destinationPath, nameClean)

        var file = File(path)
        Timber.d("Next path is {%s}", path)

        // A taken path is fed back as the new name; recursion ends only once the provider returns
        // a path with no existing file.
        if (file.exists()) {
            val name = file.name
            file = resolveUniqueFile(name, destination, restorePathProvider)
        }

        return file
    }

    /**
     * Calculates a percent out of two numbers
     * @param complete Long
     * @param total Long
     * @return Int
     */
    fun toPercent(complete: Long, total: Long): Int {
        // Float division truncated toward zero: 1 of 3 gives 33 and 50 of 200 gives 25. With total
        // 0, a complete of 0 gives 0 and a positive complete gives Int.MAX_VALUE.
        return ((complete.toFloat() / total) * 100).toInt()
    }
}
