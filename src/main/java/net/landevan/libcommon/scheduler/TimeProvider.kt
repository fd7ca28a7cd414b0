/*
 * Supplies the current time in milliseconds through an injectable interface.
 */
package net.landevan.libcommon.scheduler

interface TimeProvider {
    fun currentMillis(): Long
}
