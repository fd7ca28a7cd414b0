package net.landevan.libcommon.analytics

import f.b.a.c0
import f.b.a.k_2

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsEvent.CustomAnalyticsEvent

class AutoLoginAnalyticsImpl @Inject constructor() : AutoLoginAnalytics {

    companion object

    private fun log(block: CustomAnalyticsEvent.() -> Unit) {
        // Tracking happens only inside this c0.a call with k_2.f_4; the event is not sent
        // otherwise.
        c0.a(k_2.f_4) {
            AnalyticsManager.track(customEvent("Auto Login") {
                block(this)
            })
        }
    }

    override fun success() = log {
        putString("Success", "Success")
    }

    /**
     * All three outcomes share the "Success" key with a different value, so one event name covers
     * every result.
     */
    override fun failure(exception: Boolean, reason: String) = log {
        putString("Success", "Failure")
        putBoolean("Exception", exception)
        if (reason.isNotEmpty()) putString("Reason", reason)
    }

    override fun error(cause: String) = log {
        putString("Success", "Error")
        putString("Cause", cause)
    }
}
