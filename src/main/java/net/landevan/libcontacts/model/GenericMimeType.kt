/*
 * Holds a generic data row as a data string and a summary; create() maps each null to "".
 */
package net.landevan.libcontacts.model

data class GenericMimeType(
	val data: String,
	val summary: String
) : DataRowBase() {
	companion object {
		fun create(data: String? = null, summary: String? = null): GenericMimeType {
			return GenericMimeType(data ?: "", summary ?: "")
		}
	}
}
