package net.landevan.libpersonal.features.devices

import io.reactivex.Single
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.checkForApiFailures
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libpersonal.configuration.IConfiguration
import javax.inject.Inject

class RemoteDeviceDataSourceImpl @Inject constructor(
    private val service: CloudApiService,
    private val resources: IResourceProvider,
    private val configuration: IConfiguration
) : RemoteDeviceDataSource {

    private val deviceDtoConverter = DeviceDtoConverter()

    /**
     * API failures are turned into errors by checkForApiFailures before conversion, and the
     * list is built for the configured user device.
     */
    override fun getDevices(): Single<List<Device>> {
        val devices = service.getDevices(configuration.getUserDevice())
            .checkForApiFailures()
            .map { response -> deviceDtoConverter.convert(response, resources.getAllDevices()) }
        return devices
    }
}
