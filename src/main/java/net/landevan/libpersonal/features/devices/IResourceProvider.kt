/*
 * Supplies the friendly name of the leading all-devices entry.
 */
package net.landevan.libpersonal.features.devices

interface IResourceProvider {
    fun getAllDevices(): String
}
