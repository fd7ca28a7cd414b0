/*
 * Defines storage for synced contacts: saving contact–device relations, lookups by keyword or by
 * device and keyword that return DataList rows of the view, deletion by server contact id or of
 * everything, and a row count.
 */
package net.landevan.libpersonal.features.contacts.contactlist

import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoContactDeviceEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.content.DataList

interface ContactInfoDataSource {

    fun saveDevices(deviceInfoEntities: MutableList<ContactInfoContactDeviceEntity>)

    fun getContactsByKeyword(keyword: String): DataList<ContactModelView>
    fun getContactsByDeviceAndKeyword(device: String, keyword: String): DataList<ContactModelView>

    fun deleteContacts(contactIds: List<String>)

    fun clearAll()

    fun getContactCount(): Long
}
