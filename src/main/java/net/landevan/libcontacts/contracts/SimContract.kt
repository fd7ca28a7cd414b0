/*
 * Supplies the raw contacts URI and a projection of row ID and source ID.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract

object SimContract {
    val URI: Uri = ContactsContract.RawContacts.CONTENT_URI
    val PROJECTION = arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.SOURCE_ID)
}
