/*
 * Supplies the device identifier as a string; DeviceUuidDataStoreImpl keeps it in secure
 * preferences.
 */
package net.landevan.libpersonal.preferences

interface DeviceUuidDataStore {

    fun getUUID(): String

}
