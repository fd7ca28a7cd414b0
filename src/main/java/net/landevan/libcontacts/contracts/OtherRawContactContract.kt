/*
 * Supplies the raw contacts URI and an eight-column projection whose positions match what
 * readRawContact reads. Reordering it would shift every field.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract.RawContacts

object OtherRawContactContract {
    val PROJECTION = arrayOf(RawContacts._ID, "display_name", RawContacts.VERSION,
            RawContacts.SOURCE_ID, RawContacts.DELETED, RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.CONTACT_ID)

    val URI: Uri = RawContacts.CONTENT_URI
}
