/*
 * Holds one postal address row with its type and label on top of the shared row fields; the
 * factory requires only type and turns each missing string into "". Equality and hashing ignore
 * formattedAddress, type, label and the inherited fields. Ordering compares the toString text,
 * which holds only street, city, postcode and country.
 */
package net.landevan.libcontacts.model

data class ContactStructuredPostal(
	val formattedAddress: String,
	val type: Int,
	val label: String,
	val street: String,
	val pobox: String,
	val neighborhood: String,
	val city: String,
	val region: String,
	val country: String,
	val postcode: String
) : DataRowBase(), Comparable<ContactStructuredPostal> {

	companion object {
		fun create(
			formattedAddress: String? = null,
			type: Int,
			label: String? = null,
			street: String? = null,
			pobox: String? = null,
			neighborhood: String? = null,
			city: String? = null,
			region: String? = null,
			country: String? = null,
			postcode: String? = null
		): ContactStructuredPostal {
			return ContactStructuredPostal(
				formattedAddress ?: "",
				type,
				label ?: "",
				street ?: "",
				pobox ?: "",
				neighborhood ?: "",
				city ?: "",
				region ?: "",
				country ?: "",
				postcode ?: ""
			)
		}
	}

	/**
	 * Lexicographic on the text, so street "Main St" sorts before "Main", because the space after
	 * "Main" is less than the comma that follows "Main" in the other string. Addresses that differ
	 * only in pobox, neighborhood or region compare as 0 even though equals is false.
	 */
	override fun compareTo(other: ContactStructuredPostal): Int {
		return this.toString().compareTo(other.toString())
	}

	// only the address parts take part in equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as ContactStructuredPostal

		if (street != other.street) return false
		if (pobox != other.pobox) return false
		if (neighborhood != other.neighborhood) return false
		if (city != other.city) return false
		if (region != other.region) return false
		if (postcode != other.postcode) return false
		if (country != other.country) return false

		return true
	}

	override fun hashCode(): Int {
		// Hashes the seven parts equals compares, keeping equal addresses' hash codes equal.
		var result = street.hashCode()
		result = 31 * result + pobox.hashCode()
		result = 31 * result + neighborhood.hashCode()
		result = 31 * result + city.hashCode()
		result = 31 * result + region.hashCode()
		result = 31 * result + postcode.hashCode()
		result = 31 * result + country.hashCode()
		return result
	}

	override fun toString(): String {
		return "ContactStructuredPostal(street=$street, city=$city, postcode=$postcode, country=$country)"
	}
}
