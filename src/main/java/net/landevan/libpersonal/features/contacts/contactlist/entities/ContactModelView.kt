package net.landevan.libpersonal.features.contacts.contactlist.entities

import d.i.a.a.i.b_2
import d.i.a.a.i.f.m_2
import d.i.a.a.i.f.n
import d.i.a.a.i.f.s
import d.i.a.a.i.f.z.d_2

import kotlin.jvm.JvmField

/**
 * Row of the contact query; numbers holds the contact's phone numbers joined with ", " and device
 * is empty unless set from the query.
 */
class ContactModelView : IContact {

    var id: Long = 0

    var dateUploaded: Long = 0

    /**
     * Both default to empty so a row missing these columns still yields non-null text.
     */
    var fullName = ""
    var serverContactId = ""
    var device: String = ""
    var numbers: String = ""

    /**
     * Exposes the query row through IContact without any reformatting of name or numbers.
     */
    override val nameText: String
        get() = fullName
    override val numberText: String
        get() = numbers

    /**
     * The query left-joins device and phone subquery, so contacts without a device or phone still
     * appear; results are grouped per server contact id.
     */
    companion object {

        // Contacts joined with their device and their comma-separated phone numbers,
        // grouped by server contact id and ordered by full name
        @JvmField
        val contactQuery: b_2 = s.a(
            ContactInfoEntity_Table.id.a(n.b("contact")).a("id"),
            ContactInfoEntity_Table.full_name.a(n.b("contact")),
            ContactInfoEntity_Table.serverContactId.a(n.b("contact")),
            ContactInfoEntity_Table.dateUploaded.a(n.b("contact")),
            ContactDeviceEntity_Table.device.a(n.b("device")),
            d_2.a(String::class.java, "numbers").a(n.b("phones"))
        )
            .a(ContactInfoEntity::class.java).b("contact")
            .b(ContactInfoContactDeviceEntity::class.java).a("contact_device")
            .a(
                ContactInfoEntity_Table.id.a(n.b("contact"))
                    .a(ContactInfoContactDeviceEntity_Table.contactInfoEntity.a(n.b("contact_device")))
            )
            .b(ContactDeviceEntity::class.java).a("device")
            .a(
                ContactDeviceEntity_Table.id.a(n.b("device"))
                    .a(ContactInfoContactDeviceEntity_Table.contactDeviceEntity.a(n.b("contact_device")))
            )
            .a(
                s.a(
                    ContactPhoneEntity_Table.contactInfoEntity.a(n.b("phones")).a("contact_id"),
                    m_2.b(ContactPhoneEntity_Table.number.a(n.b("phones")), d_2.a(", "))
                        .a("numbers")
                )
                    .a(ContactPhoneEntity::class.java)
                    .b("phones")
                    .a(ContactPhoneEntity_Table.contactInfoEntity.a(n.b("phones")))
            ).a("phones")
            .a(ContactInfoEntity_Table.id.a(n.b("contact")).a(d_2.a(Long::class.java, "contact_id").a(n.b("phones"))))
            .a(ContactInfoEntity_Table.serverContactId.a(n.b("contact")))
            .a(ContactInfoEntity_Table.full_name.a(n.b("contact")), true)

    }

}
