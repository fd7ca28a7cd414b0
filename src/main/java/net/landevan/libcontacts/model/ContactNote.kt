/*
 * Single note text; create stores a null note as an empty string.
 */
package net.landevan.libcontacts.model

data class ContactNote(val note: String) : DataRowBase() {
    companion object {
        fun create(note: String?): ContactNote {
            val localNote = note ?: ""
            return ContactNote(localNote)
        }
    }
}
