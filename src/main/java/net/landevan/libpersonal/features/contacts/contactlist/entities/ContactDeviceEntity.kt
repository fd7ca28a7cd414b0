/*
 * Holds a device string with its row id, which default to empty and zero.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

data class ContactDeviceEntity(

    var device: String = "",
    var id: Long = 0

)
