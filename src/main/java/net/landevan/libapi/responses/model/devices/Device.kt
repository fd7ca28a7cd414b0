/*
 * Plain device value with name, uid, friendly name and numeric type; toString, equals and hashCode
 * cover only the first three fields, so devices differing just in type compare equal.
 */
package net.landevan.libapi.responses.model.devices

/**
 * friendlyName has no default, so it is the only argument every caller must pass.
 */
class Device (val device: String = "",
              val uid: String = "",
              /**
               * This field is meant to be used as user-friendly string description of the device.
               */
              val friendlyName: String,
              val type: Int = 0) {

    override fun toString(): String {
        return "Device(device='$device', uid='$uid', displayUsername='$friendlyName')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Device

        if (device != other.device) return false
        if (uid != other.uid) return false
        if (friendlyName != other.friendlyName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + friendlyName.hashCode()
        return result
    }

}
