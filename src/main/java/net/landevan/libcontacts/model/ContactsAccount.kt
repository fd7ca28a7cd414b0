package net.landevan.libcontacts.model

import android.database.Cursor
import android.provider.ContactsContract

/**
 * Models the collection of data that represents a single account.
 */
data class ContactsAccount(
	val type: String,
	val name: String
) {
	companion object {
		/**
		 * Construct a [ContactsAccount] from a [cursor][Cursor].
		 */
		fun fromCursor(cursor: Cursor): ContactsAccount {
			// getColumnIndex returns -1 when the column is missing from the cursor's projection,
			// so both columns must be selected.
			var accountName: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
			var accountType: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
			// A blank or null name or type is replaced by the same fixed value, so such rows
			// always share one account.
			if (accountName.isNullOrBlank())
				accountName = "vnd.sec.contact.phone"
			if (accountType.isNullOrBlank())
				accountType = "vnd.sec.contact.phone"
			return create(accountName, accountType)
		}

		@JvmOverloads
		fun create(name: String? = null, type: String? = null): ContactsAccount =
			ContactsAccount(type.orEmpty(), name.orEmpty())
	}

	/**
	 * Returns true if both type and name are blank
	 */
	fun isEmpty(): Boolean {
		// Also true when both came in as null, since create turns null into "".
		return type.isNullOrBlank() && name.isNullOrBlank()
	}
}
