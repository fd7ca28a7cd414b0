package net.landevan.libcontacts.operations

import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcontacts.model.ContactContainer

/**
 * Finds the remote contact that matches a local one, and the local contact that matches a remote
 * one.
 */
interface IContactMatcher{
    fun matchRemoteId(remoteContacts: List<IContact>, container: ContactContainer): String

    fun findMatchingContactId(contact: IContact, localContacts: List<ContactContainer>): Long
}
