/*
 * Supplies the groups table URI and a projection that reads only each group's row ID.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract

object AllContactGroupContract {
    val URI: Uri = ContactsContract.Groups.CONTENT_URI

    val PROJECTION = arrayOf(ContactsContract.Groups._ID)
}
