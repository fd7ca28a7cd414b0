package net.landevan.libpersonal.features.contacts.contactlist

import com.raizlabs.android.dbflow.config.FlowManager
import d.i.a.a.i.f.h_2
import d.i.a.a.i.f.r
import d.i.a.a.i.f.s
import d.i.a.a.i.f.x
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.cache.db.ContactDatabase
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactDeviceEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactDeviceEntity_Table
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoContactDeviceEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoContactDeviceEntity_Table
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoEntity_Table
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView_ViewTable
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactPhoneEntity
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactPhoneEntity_Table
import net.landevan.libpersonal.features.content.DataList

class ContactInfoDataSourceImpl @Inject constructor() :
    ContactInfoDataSource {

    /**
     * Primary keys are read before the delete, because phones and device links refer to the local
     * id, not the server id.
     */
    override fun deleteContacts(contactIds: List<String>) {
        val deletedContactIdPks = s.a(ContactInfoEntity_Table.ID)
            .a(ContactInfoEntity::class.java)
            .a(ContactInfoEntity_Table.SERVER_CONTACT_ID.a(contactIds))
            .o()
            .map { it.id }
        val deletedContacts =
            s.a().a(ContactInfoEntity::class.java).a(ContactInfoEntity_Table.SERVER_CONTACT_ID.a(contactIds))
                .j()

        Timber.d("Deleted $deletedContacts of ${contactIds.size} contacts provided")

        val deletedPhones = s.a().a(ContactPhoneEntity::class.java)
            .a(ContactPhoneEntity_Table.contactInfoEntityIdProperty.a(deletedContactIdPks)).j()

        Timber.d("Deleted $deletedPhones rows from contact numbers")

        val deletedContactDeviceMapping =
            s.a().a(ContactInfoContactDeviceEntity::class.java)
                .a(ContactInfoContactDeviceEntity_Table.CONTACT_INFO_ENTITY_ID.a(deletedContactIdPks)).j()

        Timber.d("Deleted $deletedContactDeviceMapping rows from relation table")

        // Devices whose ids are absent from the relation table are removed, so after a delete no
        // device without contacts remains.
        val deviceIds = s.a(ContactInfoContactDeviceEntity_Table.ID)
            .a(ContactInfoContactDeviceEntity::class.java)

        val deletedDeviceEntities = s.a().a(ContactDeviceEntity::class.java)
            .a(ContactDeviceEntity_Table.ID.b(deviceIds)).j()

        Timber.d("Deleted $deletedDeviceEntities rows from devices")
    }

    /**
     * Clears all four tables with no transaction; a failure partway leaves the tables partly
     * emptied.
     */
    override fun clearAll() {
        val clearContacts = s.a().a(ContactInfoEntity::class.java).j()
        Timber.d("Deleted $clearContacts contacts ")

        val clearPhones = s.a().a(ContactPhoneEntity::class.java).j()
        Timber.d("Deleted $clearPhones rows from contact numbers")

        val clearRows = s.a().a(ContactInfoContactDeviceEntity::class.java).j()
        Timber.d("Deleted $clearRows rows from relation table")

        val clearDevices = s.a().a(ContactDeviceEntity::class.java).j()

        Timber.d("Deleted $clearDevices rows from devices")
    }

    /**
     * Runs in one ContactDatabase transaction, so a failure rolls back the whole batch.
     */
    override fun saveDevices(deviceInfoEntities: MutableList<ContactInfoContactDeviceEntity>) {
        FlowManager.a(ContactDatabase::class.java).b { databaseWrapper ->
            deviceInfoEntities.forEach {
                // Every entry must carry both a device and a contact; a missing one fails instead
                // of being skipped.
                val contactDeviceEntity = it.contactDeviceEntity ?: failUnexpected("device should not be null at this point")
                val existingDevice = s.a(*emptyArray<d.i.a.a.i.f.z.a_2<*>>()).a(ContactDeviceEntity::class.java)
                    .a(ContactDeviceEntity_Table.DEVICE.a(contactDeviceEntity.device))
                    .p()

                if (existingDevice == null) {
                    FlowManager.d(ContactDeviceEntity::class.java)
                        .d(contactDeviceEntity, databaseWrapper)
                } else {
                    // Reusing the stored device keeps one row per device name, so the relation row
                    // points to it.
                    it.contactDeviceEntity = existingDevice
                }


                val contactInfoEntity = it.contactInfoEntity?:failUnexpected("contacts should not be null at this point")
                val existing = s.a(*emptyArray<d.i.a.a.i.f.z.a_2<*>>()).a(ContactInfoEntity::class.java)
                    .a(ContactInfoEntity_Table.SERVER_CONTACT_ID.a(contactInfoEntity.serverContactId))
                    .p()

                if(existing != null) {
                    Timber.d("Contact ${contactInfoEntity.serverContactId} already exists with ${existing.id}")
                    // Taking the stored id makes the save below update the existing contact rather
                    // than insert a duplicate for the same server id.
                    contactInfoEntity.id = existing.id
                }

                FlowManager.d(ContactInfoEntity::class.java)
                    .d(contactInfoEntity, databaseWrapper)

                val newNumbers =  contactInfoEntity.numbers

                if(existing != null) {
                    val existingNumbers = existing.phoneNumbers()

                    // Only the difference is written, e.g. stored [A,B] and new [B,C] removes A
                    // and inserts C, leaving B untouched; this relies on the phone entities'
                    // equals.
                    val toRemoveNumbers = existingNumbers.filter { !newNumbers.contains(it) }
                    val toInsertNumbers = newNumbers.filter { !existingNumbers.contains(it) }

                    Timber.d("Removing ${toRemoveNumbers.size} - adding ${toInsertNumbers.size}")
                    toRemoveNumbers.forEach { phone ->
                        FlowManager.d(ContactPhoneEntity::class.java)
                            .b(phone, databaseWrapper)
                    }

                    toInsertNumbers.forEach { phone ->
                        phone.contactInfoEntity = contactInfoEntity

                        FlowManager.d(ContactPhoneEntity::class.java)
                            .d(phone, databaseWrapper)
                        Timber.d("saving phone-> $phone")
                    }
                } else {
                    newNumbers.forEach { phone ->
                        phone.contactInfoEntity = contactInfoEntity

                        FlowManager.d(ContactPhoneEntity::class.java)
                            .d(phone, databaseWrapper)

                    }
                }

                FlowManager.d(ContactInfoContactDeviceEntity::class.java)
                    .d(it, databaseWrapper)


            }
        }

    }

    override fun getContactsByKeyword(keyword: String): DataList<ContactModelView> {
        val query = s.a(*emptyArray<d.i.a.a.i.f.z.a_2<*>>())
            .a(ContactModelView::class.java)

        val queryList = query.whereKeyword(keyword).k()
        return DataList(queryList)
    }

    override fun getContactsByDeviceAndKeyword(device: String, keyword: String): DataList<ContactModelView> {
        val query = s.a(*emptyArray<d.i.a.a.i.f.z.a_2<*>>())
            .a(ContactModelView::class.java)
            .a(ContactModelView_ViewTable.deviceProperty.a(device))

        query.andKeyword(keyword)

        val queryList = query.k()
        return DataList(queryList)

    }

    /**
     * A blank keyword means no filter and returns every row; otherwise fullName is matched with
     * LIKE %keyword%.
     */
    private fun <T> h_2<T>.whereKeyword(keyword: String): x<T> {
        return if (keyword.isBlank()) {
            this.a(*emptyArray<r>())
        } else {
            a(ContactModelView_ViewTable.fullNameProperty.b("%$keyword%"))
        }
    }

    /**
     * Adds the name filter to an existing where, so the device condition stays in place.
     */
    private fun <T> x<T>.andKeyword(keyword: String): x<T> {
        if (!keyword.isBlank()) {
            a(ContactModelView_ViewTable.fullNameProperty.b("%$keyword%"))
        }
        return this
    }

    /**
     * Counts rows in the contacts table only, no matter which device they belong to.
     */
    override fun getContactCount(): Long {
        val contactCount = d.i.a.a.f.b_2.a(s.b(), ContactInfoEntity::class)
            .i()

        return contactCount
    }
}
