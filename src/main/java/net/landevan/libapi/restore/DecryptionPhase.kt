/*
 * Marker for phase ints; retained only in source, not at runtime.
 */
package net.landevan.libapi.restore

@Retention(AnnotationRetention.SOURCE)
annotation class DecryptionPhase
