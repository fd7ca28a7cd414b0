/*
 * Holds a hostname paired with the certificate pin string for it.
 */
package net.landevan.libapi

data class PinningConfiguration(
    val hostname: String,
    val certificatePin: String
)
