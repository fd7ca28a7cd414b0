/*
 * Inverts priority and adds 400 when networked: 10 gives 490.
 */
package net.landevan.libpersonal.jobs

object JobConstants {
    fun adjustedPriority(
        priority: Int,
        hasNetwork: Boolean,
    ): Int = 100 - priority + if (hasNetwork) 400 else 0
}
