/*
 * Query constants for reading raw contacts joined with their data rows while excluding SIM
 * accounts. SELECTION_ARGS fills SELECTION by position, and buildEntityUri addresses one raw
 * contact's entity directory.
 */
package net.landevan.libcontacts.contracts

import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

object RawContactsContract {
    /**
     * Indexes run as 0 raw ID, 1 source ID, 2 data ID, 3 MIME type, 4–18 DATA1–DATA15, then data
     * version, the primary flags, account name and type, version, and SYNC1–SYNC4 at 25–28.
     */
    val PROJECTION = arrayOf(RawContacts._ID, RawContacts.SOURCE_ID,
            RawContacts.Entity.DATA_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3,
            Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9,
            Data.DATA10, Data.DATA11, Data.DATA12, Data.DATA13, Data.DATA14,
            Data.DATA15, Data.DATA_VERSION, Data.IS_PRIMARY, Data.IS_SUPER_PRIMARY,
            RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.VERSION, RawContacts.SYNC1, RawContacts.SYNC2, RawContacts.SYNC3, RawContacts.SYNC4)




    //SIM card accounts excluded by the selection
    private var simAccountType: String? = "vnd.sec.contact.sim"
    /**
     * These must stay declared above SELECTION_ARGS, because object properties initialize in order
     * and the array captures their values once.
     */
    private var simPrimaryAccountName: String? = "primary.sim.account_name"

    private var simPackageName: String? = "com.android.contacts.sim"
    private var simAccountName: String? = "SIM"



    /**
     * Keeps rows whose type and name differ from all four SIM values, or whose type and name are
     * both null. A row with only one of them null fails both branches.
     */
    val SELECTION = String.format(
            "((%s != ? AND %s != ?) AND (%s != ? AND %s != ?)) OR (%s IS NULL AND %s IS NULL)", RawContacts.ACCOUNT_TYPE,
            RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME)

    val SELECTION_ARGS = arrayOf(simAccountType, simPrimaryAccountName,
            simPackageName, simAccountName)



    fun buildEntityUri(rawContactId: Long): Uri? {
        // For ID 42 this produces the raw_contacts/42/entity path.
        return Uri.withAppendedPath(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId), RawContacts.Entity.CONTENT_DIRECTORY)
    }

}
