/*
 * Phone number row tied to a contact, with value equality based only on number and type.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

data class ContactPhoneEntity(

    var number: String = "",
    var type: Int = 0,
    var contactInfoEntity: ContactInfoEntity? = null,
    var id: Long = 0

) {
    /**
     * Ignores id and contactInfoEntity, so the same number and type under two different contacts
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactPhoneEntity

        if (number != other.number) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Uses the same two fields as equals. For example, type 2 adds 62 to the number's hash.
     */
    override fun hashCode(): Int {
        var result = number.hashCode()
        result += type * 31
        return result
    }

    override fun toString(): String = "Phone ($number)($type)"
}
