/*
 * Stores contact lists in a local DBFlow database made of four tables: contacts, their phone
 * numbers, devices, and a relation table linking contacts to devices. saveDevices upserts a batch
 * of relation rows in one transaction, reusing matching devices and contacts and diffing phone
 * numbers. deleteContacts and clearAll remove rows table by table. The query methods read from the
 * ContactModelView view, filtered by device and by an optional name substring, and return live
 * query lists wrapped in DataList.
 */
package net.landevan.libpersonal.features.contacts.contactlist

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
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

    override fun deleteContacts(contactIds: List<String>) {
        // The primary keys must be collected before the contact rows are deleted, because the
        // phone and relation rows reference these keys rather than serverContactId.
        val deletedContactIdPks = SQLite.select(ContactInfoEntity_Table.id)
            .from(ContactInfoEntity::class.java)
            .where(ContactInfoEntity_Table.serverContactId.`in`(contactIds))
            .queryList()
            .map { it.id }
        val deletedContacts =
            SQLite.delete(ContactInfoEntity::class.java).where(ContactInfoEntity_Table.serverContactId.`in`(contactIds))
                .executeUpdateDelete()

        Timber.d("Deleted $deletedContacts of ${contactIds.size} contacts provided")

        val deletedPhones = SQLite.delete(ContactPhoneEntity::class.java)
            .where(ContactPhoneEntity_Table.contactInfoEntityIdProperty.`in`(deletedContactIdPks)).executeUpdateDelete()

        Timber.d("Deleted $deletedPhones rows from contact numbers")

        val deletedContactDeviceMapping =
            SQLite.delete(ContactInfoContactDeviceEntity::class.java)
                .where(ContactInfoContactDeviceEntity_Table.contactInfoEntity_id.`in`(deletedContactIdPks)).executeUpdateDelete()

        Timber.d("Deleted $deletedContactDeviceMapping rows from relation table")

        // This select is not executed on its own; it is embedded as a subquery. Once the relation
        // rows above are gone, any device that no remaining relation row references is removed.
        // Running it before the relation delete would leave those devices in place.
        val deviceIds = SQLite.select(ContactInfoContactDeviceEntity_Table.contactDeviceEntity_id)
            .from(ContactInfoContactDeviceEntity::class.java)

        val deletedDeviceEntities = SQLite.delete(ContactDeviceEntity::class.java)
            .where(ContactDeviceEntity_Table.id.notIn(deviceIds)).executeUpdateDelete()

        Timber.d("Deleted $deletedDeviceEntities rows from devices")
    }

    override fun clearAll() {
        // Every table is emptied unconditionally, so the order of these deletes does not affect
        // the result.
        val clearContacts = SQLite.delete(ContactInfoEntity::class.java).executeUpdateDelete()
        Timber.d("Deleted $clearContacts contacts ")

        val clearPhones = SQLite.delete(ContactPhoneEntity::class.java).executeUpdateDelete()
        Timber.d("Deleted $clearPhones rows from contact numbers")

        val clearRows = SQLite.delete(ContactInfoContactDeviceEntity::class.java).executeUpdateDelete()
        Timber.d("Deleted $clearRows rows from relation table")

        val clearDevices = SQLite.delete(ContactDeviceEntity::class.java).executeUpdateDelete()

        Timber.d("Deleted $clearDevices rows from devices")
    }

    override fun saveDevices(deviceInfoEntities: MutableList<ContactInfoContactDeviceEntity>) {
        // All saves for the batch go through this one transaction wrapper.
        FlowManager.getDatabase(ContactDatabase::class.java).executeTransaction { databaseWrapper ->
            deviceInfoEntities.forEach {
                // Devices are matched by their device field. When one is already stored, the
                // relation is pointed at the stored row, so no second device row with that value
                // is saved.
                val contactDeviceEntity = it.contactDeviceEntity ?: failUnexpected("device should not be null at this point")
                val existingDevice = SQLite.select().from(ContactDeviceEntity::class.java)
                    .where(ContactDeviceEntity_Table.device.eq(contactDeviceEntity.device))
                    .querySingle()

                if (existingDevice == null) {
                    FlowManager.getModelAdapter(ContactDeviceEntity::class.java)
                        .save(contactDeviceEntity, databaseWrapper)
                } else {
                    it.contactDeviceEntity = existingDevice
                }


                val contactInfoEntity = it.contactInfoEntity?:failUnexpected("contacts should not be null at this point")
                val existing = SQLite.select().from(ContactInfoEntity::class.java)
                    .where(ContactInfoEntity_Table.serverContactId.eq(contactInfoEntity.serverContactId))
                    .querySingle()

                // Copying the stored id onto the incoming entity makes the following save act on
                // the existing row, instead of creating a second contact with the same
                // serverContactId.
                if(existing != null) {
                    Timber.d("Contact ${contactInfoEntity.serverContactId} already exists with ${existing.id}")
                    contactInfoEntity.id = existing.id
                }

                FlowManager.getModelAdapter(ContactInfoEntity::class.java)
                    .save(contactInfoEntity, databaseWrapper)

                val newNumbers =  contactInfoEntity.numbers

                if(existing != null) {
                    val existingNumbers = existing.phoneNumbers()

                    // Numbers are compared with contains, that is, by equals. With stored {A, B}
                    // and incoming {B, C}, A is deleted, C is inserted and linked to the contact,
                    // and B is left as it is.
                    val toRemoveNumbers = existingNumbers.filter { !newNumbers.contains(it) }
                    val toInsertNumbers = newNumbers.filter { !existingNumbers.contains(it) }

                    Timber.d("Removing ${toRemoveNumbers.size} - adding ${toInsertNumbers.size}")
                    toRemoveNumbers.forEach { phone ->
                        FlowManager.getModelAdapter(ContactPhoneEntity::class.java)
                            .delete(phone, databaseWrapper)
                    }

                    toInsertNumbers.forEach { phone ->
                        phone.contactInfoEntity = contactInfoEntity

                        FlowManager.getModelAdapter(ContactPhoneEntity::class.java)
                            .save(phone, databaseWrapper)
                        Timber.d("saving phone-> $phone")
                    }
                } else {
                    // A contact not stored before gets every incoming number, each linked to it so
                    // that the phone row carries the contact's key.
                    newNumbers.forEach { phone ->
                        phone.contactInfoEntity = contactInfoEntity

                        FlowManager.getModelAdapter(ContactPhoneEntity::class.java)
                            .save(phone, databaseWrapper)

                    }
                }

                // The relation row is saved last, once both its device and its contact have
                // database rows.
                FlowManager.getModelAdapter(ContactInfoContactDeviceEntity::class.java)
                    .save(it, databaseWrapper)


            }
        }

    }

    override fun getContactsByKeyword(keyword: String): DataList<ContactModelView> {
        val query = SQLite.select()
            .from(ContactModelView::class.java)

        val queryList = query.whereKeyword(keyword).flowQueryList()
        return DataList(queryList)
    }

    override fun getContactsByDeviceAndKeyword(device: String, keyword: String): DataList<ContactModelView> {
        val query = SQLite.select()
            .from(ContactModelView::class.java)
            .where(ContactModelView_ViewTable.deviceProperty.eq(device))

        // The returned Where is discarded. The keyword condition still takes effect because and()
        // adds it to the same query object that flowQueryList runs.
        query.andKeyword(keyword)

        val queryList = query.flowQueryList()
        return DataList(queryList)

    }

    /**
     * A blank keyword yields an empty where clause, so every row of the view matches. Otherwise
     * the full name must contain the keyword anywhere, as LIKE %keyword%, and any % or _ in the
     * keyword acts as a wildcard.
     */
    private fun <T> From<T>.whereKeyword(keyword: String): Where<T> {
        return if (keyword.isBlank()) {
            this.where()
        } else {
            where(ContactModelView_ViewTable.fullNameProperty.like("%$keyword%"))
        }
    }

    private fun <T> Where<T>.andKeyword(keyword: String): Where<T> {
        if (!keyword.isBlank()) {
            and(ContactModelView_ViewTable.fullNameProperty.like("%$keyword%"))
        }
        return this
    }

    override fun getContactCount(): Long {
        // Counts the rows of the contact table.
        val contactCount = (SQLite.selectCountOf() from ContactInfoEntity::class)
            .count()

        return contactCount
    }
}
