/*
 * Holds a SIM card contact's id, name and number. Equality and the hash both use all three fields,
 * so two contacts match only when every one of them is equal.
 */
package net.landevan.libcontacts.model

data class SimContact(val id: Long = 0, val name: String = "", val number: String = "") {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		return (other is SimContact && id == other.id) &&
			(other is SimContact && name == other.name) &&
			(other is SimContact && number == other.number)
	}

	override fun hashCode(): Int {
		return (id.hashCode() * 31 + name.hashCode()) * 31 + number.hashCode()
	}
}
