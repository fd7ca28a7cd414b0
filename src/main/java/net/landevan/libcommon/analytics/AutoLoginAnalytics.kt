/*
 * Reports auto-login outcomes: success, failure with optional details, or error.
 */
package net.landevan.libcommon.analytics

interface AutoLoginAnalytics {

    fun success()
    fun failure(exception: Boolean = false, reason: String = "")
    fun error(cause: String)
}
