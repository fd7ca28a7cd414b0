@file:JvmName("ExtensionsKt")

package net.landevan.libcommon.analytics

import android.app.Activity

import androidx.fragment.app.Fragment

import net.landevan.libcommon.analytics.AnalyticsEvent.AnalyticsContentViewEvent

/**
 * A blank name, including whitespace only, falls back to the runtime class's simple name.
 */
fun Activity.analytics(name: String = "") {
    val event = AnalyticsContentViewEvent()
    event.withName(if (name.isBlank()) this::class.java.simpleName else name)
    event.withType("screen")
    AnalyticsManager.track(event)
}

/**
 * Same as the activity version but typed "sub-screen", so fragment views stay distinguishable from
 * screens.
 */
fun Fragment.analytics(name: String = "") {
    val event = AnalyticsContentViewEvent()
    event.withName(if (name.isBlank()) this::class.java.simpleName else name)
    event.withType("sub-screen")
    AnalyticsManager.track(event)
}

/**
 * Reports this activity as a screen under its class name.
 */
fun Activity.trackActivityScreen() = analytics()

@JvmName("trackActivityScreenOf")
fun trackActivityScreen(activity: Activity) = activity.analytics()

/**
 * Reports this fragment as a sub-screen under its class name.
 */
fun Fragment.trackFragmentScreen() = analytics()

@JvmName("trackFragmentScreenOf")
fun trackFragmentScreen(fragment: Fragment) = fragment.analytics()
