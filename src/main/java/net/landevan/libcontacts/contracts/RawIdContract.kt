/*
 * Supplies the raw contacts URI and a projection that reads only row IDs.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract

object RawIdContract {
    val URI: Uri = ContactsContract.RawContacts.CONTENT_URI

    val PROJECTION = arrayOf(ContactsContract.RawContacts._ID)

}
