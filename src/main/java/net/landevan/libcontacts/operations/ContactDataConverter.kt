/*
 * Converts an IContact into a ContactData by reading each of its getters and passing the value
 * through a private helper that maps it to the matching contacts model type. List values become
 * lists of models with their input order kept. A single optional value becomes null when the
 * source is null. The helpers keep no state, so one instance can convert any number of contacts.
 * The nested Factory lets toothpick build a new converter, which needs no dependencies.
 */
package net.landevan.libcontacts.operations

import android.provider.ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM
import android.provider.ContactsContract.CommonDataKinds.Email.TYPE_HOME
import android.provider.ContactsContract.CommonDataKinds.Email.TYPE_MOBILE
import android.provider.ContactsContract.CommonDataKinds.Email.TYPE_OTHER
import android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK
import android.text.TextUtils
import android.util.Base64

import javax.inject.Inject

import net.landevan.libcommon.model.contacts.IAddress
import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcommon.model.contacts.IContactNumber
import net.landevan.libcommon.model.contacts.IContactUrl
import net.landevan.libcommon.model.contacts.IEmail
import net.landevan.libcontacts.ContactUtils
import net.landevan.libcontacts.constants.ContactNodes
import net.landevan.libcontacts.model.ContactData
import net.landevan.libcontacts.model.ContactEmail
import net.landevan.libcontacts.model.ContactEvent
import net.landevan.libcontacts.model.ContactIm
import net.landevan.libcontacts.model.ContactNote
import net.landevan.libcontacts.model.ContactOrganization
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactPhoto
import net.landevan.libcontacts.model.ContactStructuredPostal
import net.landevan.libcontacts.model.ContactWebsite

/**
 * Converter methods to translate from an [IContact] instance to a
 * more convenient [net.landevan.libcontacts.model.ContactData] container type.
 */
class ContactDataConverter @Inject constructor() {

    // -- Public API -----------------------------------------------------------------------------

    /**
     * Collapses all data of the contact into a single view where we can access it via more
     * direct methods.
     *
     * [contact] The parent entry for all contact data.
     * returns the converted and collapsed [net.landevan.libcontacts.model.ContactData] type.
     */
    fun toContactData(contact: IContact): ContactData {
        val name = ContactUtils.toStructuredName(contact.name(), contact.getTitle2())
        val nickname = contact.getNote2()
        // A null or blank value becomes -1; any other text that is not a number makes toLong throw
        // NumberFormatException, which is not caught here.
        val phoneticName = toLong(contact.getPhoneticName())
        val phones = toPhones(contact.getNumbers())
        val emails = toEmails(contact.getEmails())
        val contactUri = contact.getPhotoUri()
        val address = toPostalAddresses(contact.getAddresses2())
        val websites = toWebsites(contact.getUrls())
        val ims = toIms(contact.getExtras())
        val event = toEvent(contact.getPrefix())
        val photo = toPhoto(contact.getOrganization2())
        val org = toOrganization(contact.getNickname2(), contact.getMiddleName())
        val note = toNote(contact.getSuffix())

        // The arguments are positional, so their order must follow the ContactData constructor's
        // parameters.
        return ContactData(name,
            nickname,
            phoneticName,
            phones,
            emails,
            contactUri,
            address,
            websites,
            ims,
            event,
            photo,
            org,
            note)
    }


    // -- Private Helpers ------------------------------------

    private fun toOrganization(company: String?, department: String?): ContactOrganization? {
        if (company == null) {
            return null
        }

        // Both stay empty when a separator is present but fewer than two parts remain: "Acme;"
        // splits to ["Acme", ""], the trailing empty part is dropped, and name and title both stay
        // "".
        var name = ""
        var title = ""

        // Split into name and title only when the value holds a separator.
        if (company.indexOf(";") > 0) {
            // Only the first two parts are used, so "Acme;Sales;Extra" gives name "Acme" and title
            // "Sales".
            val parts = company.split(Regex(";"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (parts.size > 1) {
                name = parts[0]
                title = parts[1]
            }
        }
        else {
            // This branch is also taken when ';' is the first character, because indexOf then
            // returns 0, so ";Sales" is kept whole as the name.
            name = company
        }

        // The second part of the split is the organization's department; the job title comes in
        // as department.
        return ContactOrganization.create(name,
            department = title,
            title = department)
    }

    private fun toPhoto(encodedPhoto: String?): ContactPhoto? {
        if (encodedPhoto == null) {
            return null
        }
        // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw IllegalArgumentException,
        // which propagates out of toContactData.
        val decodedPhoto = Base64.decode(encodedPhoto, 0)
        return ContactPhoto.create(decodedPhoto)
    }

    private fun toLong(string: String?): Long {
        if (string == null || string.isBlank()) {
            return -1
        }
        else {
            return string.toLong()
        }
    }

    private fun toWebsites(websites: List<IContactUrl>): List<ContactWebsite> {
        // Each url gives one ContactWebsite; order and duplicates are kept.
        val ret = mutableListOf<ContactWebsite>()

        websites.forEach { website ->
            ret.add(ContactWebsite.create(website.url))
        }

        return ret
    }

    private fun toEmails(entries: List<IEmail>): List<ContactEmail> {
        val ret = mutableListOf<ContactEmail>()

        entries.forEach { entry ->
            var type = -1
            var label: String? = null

            // A null or empty type skips the mapping and leaves -1, which becomes TYPE_OTHER
            // below.
            if (!TextUtils.isEmpty(entry.type)) {
                val customType = entry.type

                // Only "HOME", "WORK" and "CELL" map to specific Android email types. The match is
                // case-sensitive, so "home" or any other text gives TYPE_OTHER.
                type = when (customType) {
                    "HOME" -> TYPE_HOME
                    "WORK" -> TYPE_WORK
                    "CELL" -> TYPE_MOBILE
                    else -> TYPE_OTHER
                }
                // if the type could not be parsed we might be dealing with
                // a custom type so we use the CUSTOM type and
                // set the label value.
                if (type < 0 && customType.startsWith("X-")) {
                    label = customType.substring(2)
                    type = TYPE_CUSTOM
                }
            }
            if (type < 0) {
                type = TYPE_OTHER
            }
            // Any type number above TYPE_MOBILE is turned into TYPE_CUSTOM before the email is
            // created.
            if (type > TYPE_MOBILE) {
                type = TYPE_CUSTOM
            }
            // Only a pref of exactly 1 marks the address as primary; 0, 2 or any other value
            // leaves it non-primary.
            val isPrimary = entry.pref == 1
            val email = ContactEmail.create(entry.email, type, label)
            email.withPrimary(isPrimary)
            ret.add(email)
        }

        return ret
    }

    private fun toPhones(numbers: List<IContactNumber>): List<ContactPhone> {
        val ret = mutableListOf<ContactPhone>()

        // As with emails, only a pref of 1 makes the number primary.
        numbers.forEach { phone ->
            val isPrimary = phone.pref == 1
            var type = TYPE_CUSTOM
            var label: String? = null

            // A type such as "X-Boat" keeps TYPE_CUSTOM with label "Boat". Any other type is
            // mapped by ContactUtils and has no label.
            if (phone.type.startsWith("X-")) {
                label = phone.type.substring(2)
            }
            else {
                type = ContactUtils.getGenericContactPhoneType(phone.type)
            }

            val contactPhone = ContactPhone.create(phone.num, type, label)
            contactPhone.withPrimary(isPrimary)
            ret.add(contactPhone)
        }

        return ret
    }

    private fun toEvent(prefix: String?): ContactEvent? {
        // A null value gives no event, so ContactData receives null.
        if (prefix == null) {
            return null
        }
        return ContactEvent.create(prefix, 3)
    }

    private fun toIms(extraData: Map<String, *>?): List<ContactIm> {
        // Checks each IM key in ContactNodes.im, in that order. mapNotNull drops keys whose value
        // is missing or is not a String, so the result may be empty.
        return ContactNodes.im.mapNotNull { toIm(extraData, it) }
    }

    private fun toIm(extraData: Map<String, *>?, name: String): ContactIm? {
        if (extraData == null) {
            return null
        }
        val ret: ContactIm? = null
        val value = extraData[name]

        // Only String values become an entry; the key name chooses the protocol through
        // ContactUtils.
        if (value is String) {
            val info = value
            val type = ContactUtils.getGenericContactImType(name)
            return ContactIm.create(info, protocol = type)
        }

        return ret
    }

    private fun toNote(notes: String?): ContactNote {
        // A note is returned even when notes is null, so ContactData always receives a note
        // object.
        return ContactNote.create(notes)
    }

    private fun toPostalAddresses(addresses: List<IAddress>): List<ContactStructuredPostal> {
        val ret = ArrayList<ContactStructuredPostal>()

        addresses.forEach {
            // Each address is converted by ContactUtils, and the input order is kept.
            ret.add(ContactUtils.toStructuredPostal(it))
        }

        return ret
    }


    /**
     * Neither scope flag is set, and createInstance builds a new converter on every call.
     */
    class Factory :
        toothpick.Factory<ContactDataConverter> {

        override fun hasProvidesSingletonInScopeAnnotation() = false
        override fun hasScopeAnnotation() = false
        override fun getTargetScope(injector: toothpick.Scope) = injector
        override fun createInstance(injector: toothpick.Scope) = ContactDataConverter()
    }
}
