/*
 * Holds one website row with its type and label; create() maps a null url or label to "" and
 * defaults type to 0.
 */
package net.landevan.libcontacts.model

data class ContactWebsite(
	val url: String,
	val type: Int,
	val label: String
) : DataRowBase() {
	companion object {
		fun create(url: String?, type: Int = 0, label: String? = null): ContactWebsite {
			return ContactWebsite(url ?: "", type, label ?: "")
		}
	}

	override fun toString(): String {
		return "ContactWebsite(url=$url)"
	}
}
