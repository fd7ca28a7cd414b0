/*
 * Builds a CustomAnalyticsEvent with the given name, runs the configuration block on it, then
 * returns it.
 */
@file:JvmName("AnalyticsEventKt")

package net.landevan.libcommon.analytics

import net.landevan.libcommon.analytics.AnalyticsEvent.CustomAnalyticsEvent

fun customEvent(eventName: String, event: CustomAnalyticsEvent.() -> Unit): CustomAnalyticsEvent {
    val analyticsEvent = CustomAnalyticsEvent(eventName)
    event(analyticsEvent)
    return analyticsEvent
}
