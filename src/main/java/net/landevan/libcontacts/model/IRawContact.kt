package net.landevan.libcontacts.model

interface IRawContact {
	val rawContactId: Long
	val contactId: Long
	val dataVersion: Long
	val accountType: String?
	val accountName: String?
	val displayName: String?
	val sourceId: String?
	val cloudId: String?

	/** If marked deleted */
	var deleted: Boolean
	/** If has unsaved changes */
	var dirty: Boolean
	/**
	 * Units of dateInserted and lastUpdate are not set here; implementers must agree on them.
	 */
	var dateInserted: Long
	/** Date data last updated  */
	var lastUpdate: Long
}
