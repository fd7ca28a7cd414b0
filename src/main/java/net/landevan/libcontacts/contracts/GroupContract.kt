/*
 * Supplies the groups URI, a selection that matches one group ID, and a projection of title,
 * account name and account type.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract

object GroupContract {
    val URI: Uri = ContactsContract.Groups.CONTENT_URI
    var SELECTION = ContactsContract.Groups._ID + " = ?"
        private set
    val PROJECTION = arrayOf(ContactsContract.Groups.TITLE, ContactsContract.Groups.ACCOUNT_NAME, ContactsContract.Groups.ACCOUNT_TYPE)
}
