/*
 * Maps network codes 0, 1 and 3 to labels; any other value, such as 2, becomes "Unknown network
 * 2".
 */
package net.landevan.libcommon.annotations

import android.annotation.SuppressLint
import kotlin.annotation.AnnotationRetention.SOURCE

object Data {
    /** Convert [network] to string. */
    @SuppressLint("SwitchIntDef")
    fun getString(@Network network: Int) = when (network) {
        0 -> "WiFi only"
        1 -> "Mobile & WiFi"
        3 -> "All networks"
        else -> "Unknown network $network"
    }

    /**
     * Source-only marker for Ints holding these network codes.
     */
    @Retention(SOURCE)
    annotation class Network
}
