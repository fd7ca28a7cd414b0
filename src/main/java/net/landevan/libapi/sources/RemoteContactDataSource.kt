package net.landevan.libapi.sources

import e.a.n
import e.a.w

import net.landevan.libapi.responses.model.contacts.Contact

interface RemoteContactDataSource {

    fun getContacts2(timestamp: Long): n<List<Contact>>

    /**
     * Takes a batch of ids and returns a stream of Contact values rather than a single list.
     */
    fun getContactByIds(batch: List<Int>): n<Contact>

    fun countContacts(): w<Int>

    fun generateCloudIds(size: Long): w<List<String>>

    fun getRemoteMatches(): w<List<Contact>>
}
