package net.landevan.libpersonal.features.devices

import io.reactivex.Observable
import net.landevan.libapi.responses.model.devices.Device

interface DeviceRepository {

    /**
     * Emits the device list for display, cached first where available.
     */
    fun getAllDevices(): Observable<List<Device>>

}

/**
 * Property form of getAllDevices().
 */
val DeviceRepository.allDevices: Observable<List<Device>>
    get() = getAllDevices()
