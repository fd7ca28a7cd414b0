package net.landevan.libpersonal.features.contacts.contactlist.entities

import d.i.a.a.i.f.s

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
     * Accessing this directly before phoneNumbers() is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var numbers: List<ContactPhoneEntity>

    // Loads the phone numbers of this contact from the database on first access
    fun phoneNumbers(): List<ContactPhoneEntity> {
        // Cached after the first load; later database changes are not seen by this instance.
        if (!this::numbers.isInitialized) {
            numbers = s.a()
                .a(ContactPhoneEntity::class.java)
                .a(ContactPhoneEntity_Table.contactInfoEntity.a(id))
                .o()
        }
        return numbers
    }

}
