/*
 * Sends one ping request to the cloud API. It skips the request when a ping is already running or
 * when the last successful ping was less than a minute ago. The time of the last 200 response is
 * stored in shared preferences, and the running coroutine is held in pingJob. Every return path
 * inside ping calls finally, so the caller's job can end.
 */
package net.landevan.libpersonal.network.session

import android.content.SharedPreferences

import androidx.core.content.edit

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.awaitFirst

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.session.SessionModel
import net.landevan.libcommon.session.SessionManager

@Singleton
class PingUseCaseImpl @Inject constructor(
    private val api: CloudApiService,
    private val preferences: SharedPreferences,
    private val sessionManager: SessionManager,
    private val sessionModel: SessionModel
) : PingUseCase {

    private fun readLastPing(): Long = preferences.getLong(LAST_PING_SHARED_PREFS_KEY, 0)
    private fun saveLastPing(time: Long = System.currentTimeMillis()) {
        Timber.d("last ping was successful at $time ms")
        preferences.edit {
            putLong(LAST_PING_SHARED_PREFS_KEY, time)
        }
    }

    /**
     * Holds the latest ping coroutine. Only its isActive state is read, to turn away overlapping
     * calls.
     */
    private var pingJob: Deferred<Unit>? = null

    override fun ping(finally: () -> Unit) {
        if (pingJob?.isActive == true) {
            Timber.d("Ping is already running")
            finally()
            return
        }

        pingJob = GlobalScope.async(Dispatchers.Default) {
            val now = System.currentTimeMillis()
            val oneMinute = 60 * 1000L
            val lastTime = readLastPing()
            // Example: a last success at 1,000,000 ms with now at 1,030,000 ms gives 30,000 <
            // 60,000, so the ping is skipped. With no stored time, the default of 0 makes the gap
            // large and the ping runs.
            if ((now - lastTime) < oneMinute) {
                Timber.d("Previous ping was too soon so not running")
                finally()
                return@async
            }

            // An empty session id leads to restoreSession before the request is sent.
            if (sessionModel.sessionId.isEmpty()) {
                Timber.d("loading previous session info")
                sessionManager.restoreSession()
            }

            // Any exception, including the 10-second timeout, becomes null, so the unsuccessful
            // path below handles it.
            val response: ApiResponse? = try {
                api.ping()
                    .timeout(10, TimeUnit.SECONDS)
                    .awaitFirst()
            } catch (ex: Exception) {
                Timber.e(ex, "Ping failed due to exception")
                null
            }

            if (response == null) {
                Timber.d("Ping request was unsuccessful")
                finally()
                return@async
            }

            // Only a 200 code updates the last-ping time. Other codes still end the run but leave
            // the one-minute gate unchanged.
            if (response.code == 200) {
                saveLastPing()
            }

            Timber.d("Ping response was ${response.code}")
            finally()
        }
    }

    companion object {
        private const val LAST_PING_SHARED_PREFS_KEY = "net.landevan.cloud.service.last_ping"
    }
}
