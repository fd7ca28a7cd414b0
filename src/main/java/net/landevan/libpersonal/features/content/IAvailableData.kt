/*
 * Exposes declared count and size together with fallbacks, and IAvailableDataKt chooses between
 * them.
 */
package net.landevan.libpersonal.features.content

interface IAvailableData {
    val fallbackCount: Long
    val declaredCount: Long
    val declaredSize: Long
    fun size(): Long
}
