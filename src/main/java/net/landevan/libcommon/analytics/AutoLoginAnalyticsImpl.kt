/*
 * Reports auto-login outcomes as custom events named "Auto Login". The log method builds the
 * event, applies the caller's block to add attributes, and hands it to AnalyticsManager.track. The
 * Success attribute holds Success, Failure or Error, and failure and error add their own details.
 */
package net.landevan.libcommon.analytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsEvent.CustomAnalyticsEvent

class AutoLoginAnalyticsImpl @Inject constructor() : AutoLoginAnalytics {

    companion object

    private fun log(block: CustomAnalyticsEvent.() -> Unit) {
        // Tracking happens only inside this async call on Dispatchers.Default; the event is not sent
        // otherwise.
        GlobalScope.async(Dispatchers.Default) {
            AnalyticsManager.track(customEvent("Auto Login") {
                block(this)
            })
        }
    }

    override fun success() = log {
        putString("Success", "Success")
    }

    override fun failure(exception: Boolean, reason: String) = log {
        putString("Success", "Failure")
        putBoolean("Exception", exception)
        // An empty reason adds no Reason key, so failure() alone yields only Success=Failure and
        // Exception=false.
        if (reason.isNotEmpty()) putString("Reason", reason)
    }

    override fun error(cause: String) = log {
        putString("Success", "Error")
        putString("Cause", cause)
    }
}
