/*
 * Supplies the raw contacts URI and a projection that reads source ID, account type and contact
 * ID, in that index order.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract

object CloudIdsContract {
    val URI: Uri = ContactsContract.RawContacts.CONTENT_URI

    val PROJECTION = arrayOf(
            ContactsContract.RawContacts.SOURCE_ID, ContactsContract.RawContacts.ACCOUNT_TYPE,
            ContactsContract.RawContacts.CONTACT_ID)

}
