/*
 * Declares the conversion of a cursor row into an IRawContact, defaulting to the non-deleted
 * layout.
 */
package net.landevan.libcontacts.convertion

import android.database.Cursor
import net.landevan.libcontacts.model.IRawContact

interface ContactEntityConverter {
    fun convertCursor(cursor: Cursor, isDeleted: Boolean = false ): IRawContact
}
