/*
 * Query constants for the raw contact rows of one account that are both dirty and deleted. They
 * are read through the URI that withCallerIsSyncAdapter returns.
 */
package net.landevan.libcontacts.contracts

import android.net.Uri
import android.provider.ContactsContract
import net.landevan.libcontacts.model.extensions.withCallerIsSyncAdapter

object DeletedContactContract {
    /**
     * Positions are relied on: 0 row ID, 1 source ID, 2 contact ID, 3 account type, 4 account
     * name. readDeletedRawContact reads them in this order.
     */
    val PROJECTION = arrayOf(
            ContactsContract.RawContacts._ID, ContactsContract.RawContacts.SOURCE_ID, ContactsContract.RawContacts.CONTACT_ID,
            ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.RawContacts.ACCOUNT_NAME)


    val URI: Uri = ContactsContract.RawContacts.CONTENT_URI.withCallerIsSyncAdapter()


    /**
     * Selects the dirty and deleted rows of one account.
     */
    var SELECTION = "(" + ContactsContract.RawContacts.DIRTY + "=1 AND " + ContactsContract.RawContacts.DELETED + "=1)" + " AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "=? AND " + ContactsContract.RawContacts.ACCOUNT_NAME +
            "=?"
        /**
         * Only this object can reassign it. The arguments fill the placeholders as account type
         * first, then account name.
         */
        private set
}
