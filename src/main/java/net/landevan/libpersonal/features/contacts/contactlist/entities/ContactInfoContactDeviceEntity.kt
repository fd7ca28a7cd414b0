/*
 * Links one contact info row to one device row. Either side may be null.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

data class ContactInfoContactDeviceEntity(

    var contactDeviceEntity: ContactDeviceEntity? = null,
    var contactInfoEntity: ContactInfoEntity? = null,
    var id: Long = 0

)
