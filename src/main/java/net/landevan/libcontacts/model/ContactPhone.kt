/*
 * Row of phone number, integer type and label, with null strings turned into empty ones by create.
 */
package net.landevan.libcontacts.model

data class ContactPhone(val number: String, val type: Int, val label: String) : DataRowBase() {
    /**
     * ContactPhone("123", 2, "") prints Phone{number='123', type=2, label=''}; equals and hashCode
     * stay the generated ones.
     */
    override fun toString(): String {
        return "Phone{number='$number', type=$type, label='$label'}"
    }

    companion object {
        fun create(number: String?, type: Int, label: String?): ContactPhone {
            val localNumber = number ?: ""
            val localLabel = label ?: ""
            return ContactPhone(localNumber, type, localLabel)
        }
    }
}
