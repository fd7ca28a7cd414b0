package net.landevan.libsms.helpers

/**
 * Provides a central location to cache display names of numbers.
 */
interface ContactDisplayNameResolver {

    /**
     * Loads and caches all device contacts phone numbers.
     * Does nothing when the contacts permission is not granted.
     */
    fun loadContacts()

    /**
     * Clear the cached contacts.
     */
    fun clear()

    /**
     * Provides the cached display name for a given phone number.
     * If no result can be provided an empty string is returned.
     */
    fun getDisplayName(phone: String?): String
}
