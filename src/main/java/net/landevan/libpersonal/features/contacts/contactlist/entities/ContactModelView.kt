/*
 * Read-only view of one contact list row filled by the companion query, exposing the full name and
 * joined phone numbers through IContact.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

import com.raizlabs.android.dbflow.sql.Query
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.NameAlias
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory

import kotlin.jvm.JvmField

class ContactModelView : IContact {

    /**
     * Filled from the contact table's id column, which the query aliases to id.
     */
    var id: Long = 0

    var dateUploaded: Long = 0

    var fullName = ""
    var serverContactId = ""
    var device: String = ""
    /**
     * Holds all of the contact's numbers as one string, separated by ", " by the query.
     */
    var numbers: String = ""

    /**
     * Both IContact properties pass the stored fields straight through, with no formatting.
     */
    override val nameText: String
        get() = fullName
    override val numberText: String
        get() = numbers

    /**
     * The three left outer joins keep contacts that have no device link or no phone rows, so the
     * device and numbers columns are null for them. The phones subquery first groups phone rows by
     * contact id and concatenates their numbers. A contact with 555-1 and 555-2 therefore yields
     * one joined row carrying "555-1, 555-2", not one row per phone. The outer group by server
     * contact id then folds rows that share that id into one row, such as a contact linked to two
     * devices. Results sort by full name in ascending order.
     */
    companion object {

        // Contacts joined with their device and their comma-separated phone numbers,
        // grouped by server contact id and ordered by full name
        @JvmField
        val contactQuery: Query = SQLite.select(
            ContactInfoEntity_Table.id.withTable(NameAlias.of("contact")).`as`("id"),
            ContactInfoEntity_Table.fullName.withTable(NameAlias.of("contact")),
            ContactInfoEntity_Table.serverContactId.withTable(NameAlias.of("contact")),
            ContactInfoEntity_Table.dateUploaded.withTable(NameAlias.of("contact")),
            ContactDeviceEntity_Table.device.withTable(NameAlias.of("device")),
            PropertyFactory.from(String::class.java, "numbers").withTable(NameAlias.of("phones"))
        )
            .from(ContactInfoEntity::class.java).`as`("contact")
            .leftOuterJoin(ContactInfoContactDeviceEntity::class.java).`as`("contact_device")
            .on(
                ContactInfoEntity_Table.id.withTable(NameAlias.of("contact"))
                    .eq(ContactInfoContactDeviceEntity_Table.contactInfoEntity_id.withTable(NameAlias.of("contact_device")))
            )
            .leftOuterJoin(ContactDeviceEntity::class.java).`as`("device")
            .on(
                ContactDeviceEntity_Table.id.withTable(NameAlias.of("device"))
                    .eq(ContactInfoContactDeviceEntity_Table.contactDeviceEntity_id.withTable(NameAlias.of("contact_device")))
            )
            .leftOuterJoin(
                SQLite.select(
                    ContactPhoneEntity_Table.contactInfoEntityIdProperty.withTable(NameAlias.of("phones")).`as`("contact_id"),
                    Method.group_concat(ContactPhoneEntity_Table.numberProperty.withTable(NameAlias.of("phones")), PropertyFactory.from(", "))
                        .`as`("numbers")
                )
                    .from(ContactPhoneEntity::class.java)
                    .`as`("phones")
                    .groupBy(ContactPhoneEntity_Table.contactInfoEntityIdProperty.withTable(NameAlias.of("phones")))
            ).`as`("phones")
            .on(ContactInfoEntity_Table.id.withTable(NameAlias.of("contact")).eq(PropertyFactory.from(Long::class.java, "contact_id").withTable(NameAlias.of("phones"))))
            .groupBy(ContactInfoEntity_Table.serverContactId.withTable(NameAlias.of("contact")))
            .orderBy(ContactInfoEntity_Table.fullName.withTable(NameAlias.of("contact")), true)

    }

}
