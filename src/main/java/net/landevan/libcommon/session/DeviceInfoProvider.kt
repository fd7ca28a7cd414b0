/*
 * Declares a single source of a device identifier string.
 */
package net.landevan.libcommon.session

interface DeviceInfoProvider {
    fun getDeviceId(): String
}
