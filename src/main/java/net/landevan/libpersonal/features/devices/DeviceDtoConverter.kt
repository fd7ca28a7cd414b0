/*
 * Turns the API's keyed device map into a list of Device objects sorted by friendly name, with an
 * extra entry named by allLiteral placed first. Each map key supplies the device id. Split on
 * underscores, the key also gives the uuid and a fallback name.
 */
package net.landevan.libpersonal.features.devices

import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libapi.responses.model.devices.DeviceDto
import net.landevan.libapi.responses.model.devices.DeviceInfo

class DeviceDtoConverter {

  data class BasicDeviceInfo(var friendlyName: String, var uuid: String)

  fun convert(
      deviceDto: DeviceDto,
      allLiteral: String
  ): List<Device> {

    val list = (deviceDto.devices.map { toDevice(it.value, it.key) })
        .sortedBy { it.friendlyName }
        .toMutableList()

    return list.apply {
      add(
          0, Device(friendlyName = allLiteral)
      )
    }
  }

  fun toDevice(info: DeviceInfo, key: String): Device {
    // For key "abc_Living.Room", uuid becomes "abc" and the parsed name becomes "Living Room". The
    // parsed name is used only when info.friendlyName equals the key itself.
    val basicInfo = parseBasicInfo(key.split("_"))

    return Device(
        device = key,
        uid = basicInfo.uuid,
        friendlyName = if (key == info.friendlyName) basicInfo.friendlyName else info.friendlyName,
        type = info.type
    )
  }

  fun parseBasicInfo(list: List<String>): BasicDeviceInfo {
    return if (list.size > 1) {
      BasicDeviceInfo(
          friendlyName = list[1].replace(".", " "),
          uuid = list[0])
    } else {
      BasicDeviceInfo(friendlyName = list[0], uuid = list[0])
    }
  }
}
