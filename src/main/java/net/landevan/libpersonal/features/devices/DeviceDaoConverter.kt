/*
 * Copies device fields between the API Device and the stored DeviceEntity in both directions,
 * mapping uid to uuid and back. friendlyName, device and type carry over under the same names.
 */
package net.landevan.libpersonal.features.devices

import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.data.Converter

class DeviceDaoConverter : Converter<Device, DeviceEntity> {

  override fun convertToDao(dataTransferObject: Device): DeviceEntity {
    // The entity's id is never set here, so it keeps whatever DeviceEntity() gives it.
    val entity = DeviceEntity()
    entity.friendlyName = dataTransferObject.friendlyName
    entity.uuid = dataTransferObject.uid
    entity.device = dataTransferObject.device
    entity.type = dataTransferObject.type
    return entity
  }

  override fun convertToDto(dataAccessObject: DeviceEntity): Device {
    return Device(
        device = dataAccessObject.device,
        uid = dataAccessObject.uuid,
        friendlyName = dataAccessObject.friendlyName,
        type = dataAccessObject.type
    )
  }
}
