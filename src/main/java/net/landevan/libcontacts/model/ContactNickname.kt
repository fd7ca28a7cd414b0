/*
 * Row of name, type and label; create needs all three arguments but stores null strings as empty
 * strings.
 */
package net.landevan.libcontacts.model

data class ContactNickname(val name: String, val type: Int, val label: String) : DataRowBase() {
    companion object {
        fun create(name: String?, type: Int, label: String?): ContactNickname {
            val localName = name ?: ""
            val localLabel = label ?: ""
            return ContactNickname(localName, type, localLabel)
        }
    }
}
