/*
 * Declares one query: whether the device supports telephony.
 */
package net.landevan.libpersonal.features

interface DeviceFeatureSupport {
    fun hasTelephony(): Boolean
}
