/*
 * Holds one stored device row, with mutable fields that default to zero or empty. Equality and
 * hash depend only on uuid.
 */
package net.landevan.libpersonal.features.devices

import net.landevan.libpersonal.data.dao.DataEntity

data class DeviceEntity constructor(
    var id: Long = 0,
    var uuid: String = "",
    var friendlyName: String = "",
    var device: String = "",
    var type: Int = 0,
    var dateAdded: Long = 0
) : DataEntity {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so a subclass instance never equals a
        // DeviceEntity.
        if (other?.javaClass != javaClass) return false
        return uuid == (other as DeviceEntity).uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
