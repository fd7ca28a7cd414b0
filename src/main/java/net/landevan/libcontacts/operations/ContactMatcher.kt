package net.landevan.libcontacts.operations

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.model.contacts.IAddress
import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcommon.model.contacts.IContactNumber
import net.landevan.libcommon.model.contacts.IContactUrl
import net.landevan.libcommon.model.contacts.IEmail
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.ContactUtils
import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.model.ContactEmail
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.ContactStructuredPostal
import net.landevan.libcontacts.model.ContactWebsite

class ContactMatcher @Inject constructor(var accountInfo: IAccountInfo) : IContactMatcher {


    /**
     * Finds the first of the [remoteContacts] that matches the given [ContactContainer] and
     * returns its remote id for the current account type.
     *
     * @param remoteContacts The [List] of [IContact] to match against.
     * @return The remote id of the matching contact, or an empty string if there is no match
     * or no id for the current account type.
     */
    override fun matchRemoteId(
        remoteContacts: List<IContact>,
        container: ContactContainer
    ): String {
        val now = System.currentTimeMillis()
        // The first matching remote contact wins; later matches are ignored.
        val match = remoteContacts.firstOrNull { isMatch(it, container) }
        // A property counts when its key contains the account type as a substring; the first such
        // value in map order becomes the id.
        val id = match?.getProperties()
            ?.filterKeys {
                // Filter only relevant keys matching the current account type.
                it.contains(accountInfo.accountType)
            }?.map {
                it.value
            }?.firstOrNull()

        if (match != null) {
            Timber.d("Match duration -- ${System.currentTimeMillis() - now} ms - id " + id)
        }

        // Return the first relevant id, or an empty string if there is none.
        return id ?: ""
    }


    // -- Private Helpers ------------------------------------------------------------------------

    private fun List<IEmail>.emailsMatch(containerList: List<ContactEmail>): Boolean {
        val emails = mutableListOf<String>()
        forEach {
            emails.add(it.email)
        }
        // Lists are compared as sorted distinct sets, so order and duplicates do not matter: [b,
        // a, a] equals [a, b].
        val currentHashCode = emails.distinct().sorted()
        val storageList = mutableListOf<String>()
        containerList.forEach {
            storageList.add(it.address)
        }
        val storageHash = storageList.distinct().sorted()
        return currentHashCode == storageHash
    }

    private fun List<IContactNumber>.phonesMatch(containerList: List<ContactPhone>): Boolean {
        val phones = mutableListOf<String>()
        forEach {
            phones.add(it.num)
        }
        val currentHashCode = phones.distinct().sorted()
        val storageList = mutableListOf<String>()
        containerList.forEach {
            storageList.add(it.number)
        }
        val storageHash = storageList.distinct().sorted()
        return currentHashCode == storageHash
    }

    private fun List<IContactUrl>.websitesMatch(containerList: List<ContactWebsite>): Boolean {
        val urls = mutableListOf<String>()
        forEach {
            urls.add(it.url)
        }
        val urlHash = urls.distinct().sorted()
        val storageUrls = mutableListOf<String>()
        containerList.forEach {
            storageUrls.add(it.url)
        }
        val storageUrlHash = storageUrls.distinct().sorted()
        return urlHash == storageUrlHash
    }

    /**
     * Phones, emails, websites and addresses must all be equal sets before names are checked; two
     * contacts with none of these pass those checks.
     */
    private fun isMatch(contact: IContact, contactContainer: ContactContainer): Boolean {
        if (!contact.getNumbers().phonesMatch(contactContainer.phones)) {
            return false
        }
        if (!contact.getEmails().emailsMatch(contactContainer.mails)) {
            return false
        }
        if (!contact.getUrls().websitesMatch(contactContainer.websites)) {
            return false
        }
        if (!contact.getAddresses2().postalAddressesMatch(contactContainer.postalList)) {
            return false
        }

        val matchingNames = contactContainer.hasMatchingName(contact)
        val emptyContact = contact.name().isEmptyContact(contactContainer.names, contact.getTitle2())

        // Logs only when the match rests on both sides having no names and no title.
        if (!matchingNames && emptyContact) {
            // Log the mails of contacts that only match by having no names at all.
            Timber.d("Emails -> " + contactContainer.mails)
        }

        Timber.d("[Matcher] " + contact.getTitle2() + " was a match " + matchingNames)
        // A contact matches by equal given and family names, or when both have no name parts and a
        // blank title.
        return matchingNames || emptyContact
    }

    private fun List<String>.isEmptyContact(
        containerNames: List<ContactStructuredName>,
        title: String?
    ): Boolean {
        return this.isEmpty() && (containerNames.isEmpty()) && title.isNullOrBlank()
    }

    private fun List<IAddress>.postalAddressesMatch(containerList: List<ContactStructuredPostal>): Boolean {
        val postals = mutableListOf<ContactStructuredPostal>()
        forEach { postals.add(ContactUtils.toStructuredPostal(it)) }
        // Postal entries are compared after conversion, which relies on ContactStructuredPostal
        // being comparable and having value equality.
        val hashCode = postals.distinct().sorted()
        val storageHash = containerList.distinct().sorted()
        return hashCode == storageHash
    }

    private fun ContactContainer.hasMatchingName(contact: IContact): Boolean {
        val contactName = ContactUtils.toStructuredName(contact.name(), contact.getTitle2())
        // Only given and family name are compared; other name parts may differ.
        return names.any {
            it.givenName == contactName.givenName &&
                    it.familyName == contactName.familyName
        }
    }


    // -- Utility Methods ------------------------------------------------------------------------

    /**
     * Using a list of [net.landevan.libcontacts.model.ContactContainer] types we attempt to match the given
     * [contact] and return the identifier of the container if we find a match. Otherwise -1 is returned.
     *
     * Contacts are matched by their phone numbers, emails, websites, addresses and names.
     */
    override fun findMatchingContactId(
        contact: IContact,
        localContacts: List<ContactContainer>
    ): Long {
        val now = System.currentTimeMillis()
        val match = localContacts.firstOrNull {
            isMatch(contact, it)
        }
        Timber.d("matching elapsed ${System.currentTimeMillis() - now} ms")
        // -1 signals that no local container matched.
        return match?.id ?: -1
    }


    class Factory :
        toothpick.Factory<ContactMatcher> {

        override fun hasProvidesSingletonInScopeAnnotation() = false
        override fun hasScopeAnnotation() = false
        override fun getTargetScope(injector: toothpick.Scope) = injector
        override fun createInstance(injector: toothpick.Scope): ContactMatcher {
            val accountInfo: IAccountInfo = getTargetScope(injector).getInstance(IAccountInfo::class.java)
            return ContactMatcher(accountInfo)
        }
    }
}
