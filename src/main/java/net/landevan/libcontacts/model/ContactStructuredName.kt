/*
 * Holds a contact's structured name as mutable strings on top of the shared row fields, built
 * through a companion factory. Equality and hashing look only at the six plain name parts and
 * ignore the inherited row fields, so equal names can come from different rows or accounts.
 */
package net.landevan.libcontacts.model

data class ContactStructuredName(
	var displayName: String,
	var givenName: String,
	var familyName: String,
	var prefix: String,
	var middleName: String,
	var suffix: String,
	var phoneticGivenName: String,
	var phoneticMiddleName: String,
	var phoneticFamilyName: String
) : DataRowBase() {
	companion object {
		/**
		 * Every parameter defaults to null and each null becomes "", so create() with no arguments
		 * gives a name whose parts are all empty strings.
		 */
		fun create(
			displayName: String? = null,
			givenName: String? = null,
			familyName: String? = null,
			prefix: String? = null,
			middleName: String? = null,
			suffix: String? = null,
			phoneticGivenName: String? = null,
			phoneticMiddleName: String? = null,
			phoneticFamilyName: String? = null
		): ContactStructuredName {
			return ContactStructuredName(
				displayName ?: "",
				givenName ?: "",
				familyName ?: "",
				prefix ?: "",
				middleName ?: "",
				suffix ?: "",
				phoneticGivenName ?: "",
				phoneticMiddleName ?: "",
				phoneticFamilyName ?: ""
			)
		}
	}

	// phonetic fields are not part of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Null or an object of any other class fails here, because other?.javaClass is then null
		// or a different class.
		if (javaClass != other?.javaClass) return false

		other as ContactStructuredName

		if (displayName != other.displayName) return false
		if (givenName != other.givenName) return false
		if (familyName != other.familyName) return false
		if (prefix != other.prefix) return false
		if (middleName != other.middleName) return false
		if (suffix != other.suffix) return false

		return true
	}

	override fun hashCode(): Int {
		// Hashes the same six parts that equals compares, so equal names share a hash code; since
		// the fields are vars, changing one while the object sits in a hash-based set or map
		// changes its hash code.
		var result = displayName.hashCode()
		result = 31 * result + givenName.hashCode()
		result = 31 * result + familyName.hashCode()
		result = 31 * result + prefix.hashCode()
		result = 31 * result + middleName.hashCode()
		result = 31 * result + suffix.hashCode()
		return result
	}

	override fun toString(): String {
		// Prefix, middle name, suffix, phonetic parts and base fields are left out of this text.
		return "ContactStructuredName(displayName=$displayName, givenName=$givenName, familyName=$familyName)"
	}
}
