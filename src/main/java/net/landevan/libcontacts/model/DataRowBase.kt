/*
 * Supplies the version, data id, primary flags, source id and account fields shared by the row
 * models that extend it. setFromCursor fills them from the cursor's current row, while each
 * subclass's own fields come through its constructor.
 */
package net.landevan.libcontacts.model

import android.database.Cursor
import android.provider.ContactsContract

/**
 * Base class providing common fields to all contact data
 */
abstract class DataRowBase {
	var version: Int = 0
	var dataId: Long = 0
	var primary: Boolean = false
	var superPrimary: Boolean = false
	var sourceId: String = ""
	var accountType: String = ""
	var accountName: String = ""

	/**
	 * Null string columns become "". Each primary flag is true only when its stored value is
	 * exactly 1.
	 */
	fun setFromCursor(cursor: Cursor) {
		// common columns
		version = cursor.getInt(cursor.getColumnIndex("version"))
		accountName = cursor.getString(cursor.getColumnIndex("account_name")) ?: ""
		accountType = cursor.getString(cursor.getColumnIndex("account_type")) ?: ""
		dataId = cursor.getLong(cursor.getColumnIndex("data_id"))
		sourceId = cursor.getString(cursor.getColumnIndex("sourceid")) ?: ""
		primary = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1
		superPrimary = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1
	}

	/**
	 * Returns this same instance typed as DataRowBase, so callers must cast to reach subclass
	 * fields.
	 */
	fun withPrimary(primary: Boolean): DataRowBase {
		this.primary = primary
		return this
	}

	override fun toString(): String {
		return "DataRowBase(version=$version, accountName=$accountName)"
	}
}
