/*
 * Declares the remote device fetch, which yields one list.
 */
package net.landevan.libpersonal.features.devices

import io.reactivex.Single
import net.landevan.libapi.responses.model.devices.Device

interface RemoteDeviceDataSource {

    fun getDevices(): Single<List<Device>>

}
