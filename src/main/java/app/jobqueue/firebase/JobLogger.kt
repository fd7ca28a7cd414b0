/*
 * Adapts the job queue's CustomLogger to Timber, forwarding messages only when isDebugEnabled
 * returns true.
 */
package app.jobqueue.firebase

import com.birbit.android.jobqueue.log.CustomLogger
import timber.log.Timber

internal class JobLogger : CustomLogger {
    override fun isDebugEnabled(): Boolean {
        return false
    }

    /**
     * The text filter runs before the debug check, so a message such as "looking for next job" is
     * dropped even when debugging is enabled.
     */
    override fun d(text: String, vararg args: Any) {
        // persistent-job and queue polling messages would flood the log
        if (text.contains("persistent") || text.contains("looking for next job")) {
            return
        }
        if (isDebugEnabled()) {
            Timber.d(text, *args)
        }
    }

    override fun e(text: String, vararg args: Any) {
        if (isDebugEnabled()) {
            Timber.v(text, *args)
        }
    }

    override fun v(text: String, vararg args: Any) {
        if (isDebugEnabled()) {
            Timber.e(text, *args)
        }
    }

    override fun e(t: Throwable, text: String, vararg args: Any) {
        if (isDebugEnabled()) {
            Timber.e(t, text, *args)
        }
    }
}
