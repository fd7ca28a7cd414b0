/*
 * Holds a contact's name fields, server id and upload value, and fetches its phone rows on demand
 * by matching their contact id to this id.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

import com.raizlabs.android.dbflow.sql.language.SQLite

data class ContactInfoEntity(

    var firstName: String = "",
    var middleName: String = "",
    var lastName: String = "",
    var fullName: String = "",
    var serverContactId: String = "",
    var dateUploaded: Long = 0L,
    var id: Long = 0

) {

    /**
     * Set once by phoneNumbers and never refreshed, so later database changes are not seen.
     * Reading it directly before that call throws.
     */
    lateinit var numbers: List<ContactPhoneEntity>

    // Loads the phone numbers of this contact from the database on first access
    fun phoneNumbers(): List<ContactPhoneEntity> {
        if (!this::numbers.isInitialized) {
            numbers = SQLite.select()
                .from(ContactPhoneEntity::class.java)
                .where(ContactPhoneEntity_Table.contactInfoEntityIdProperty.eq(id))
                .queryList()
        }
        return numbers
    }

}
