package net.landevan.libpersonal.jobs.model

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Contains information on active contacts
 */
@Singleton
class ContactsModel @Inject constructor() {

    /**
     * Total number of active contacts
     */
    var totalActiveContacts = 0L

    /**
     * List of active contacts
     */
    val activeContacts = mutableListOf<Int>()

    /**
     * Replaces the whole list; a null argument leaves it empty rather than keeping the previous
     * contents.
     */
    fun setActiveContacts(activeContacts: List<Int>?) {
        this.activeContacts.clear()
        activeContacts?.let { this.activeContacts.addAll(it) }
    }

}
