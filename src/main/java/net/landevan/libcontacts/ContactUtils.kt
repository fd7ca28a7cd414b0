/*
 * Maps the parts and type names of cloud vCards onto Android ContactsContract rows and constants.
 * Names and addresses are split by position from their part lists, and a missing position becomes
 * null. Unknown phone types fall back to OTHER, and unknown IM types to CUSTOM.
 */
package net.landevan.libcontacts

import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import net.landevan.libcommon.model.contacts.IAddress
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.ContactStructuredPostal

/**
 * Turns the vCard parts of a cloud contact into the phone's contact rows and types.
 */
object ContactUtils {

    /** [name] holds the vCard N parts: family, given, middle, prefix, suffix; [title] the full name. */
    fun toStructuredName(name: List<String>, title: String?): ContactStructuredName =
        ContactStructuredName.create(displayName = title, familyName = name.getOrNull(0), givenName = name.getOrNull(1),
            middleName = name.getOrNull(2), prefix = name.getOrNull(3), suffix = name.getOrNull(4))

    /** The vCard ADR parts are: post office box, extended address, street, city, region, postcode, country. */
    fun toStructuredPostal(address: IAddress): ContactStructuredPostal {
        // Parts are read by position, so a short list just leaves the later fields null; a list of
        // three fills only pobox, neighborhood and street.
        val parts = address.address
        // Types are matched case-sensitively. An "X-" type becomes TYPE_CUSTOM with the rest of
        // the string as its label, and any other unknown type becomes TYPE_OTHER. For example,
        // "X-CABIN" gives TYPE_CUSTOM with the label "CABIN".
        val type = when (address.type) {
            "HOME" -> StructuredPostal.TYPE_HOME
            "WORK" -> StructuredPostal.TYPE_WORK
            else -> if (address.type.startsWith("X-")) StructuredPostal.TYPE_CUSTOM else StructuredPostal.TYPE_OTHER
        }
        // The formatted address joins only the non-blank parts, so ["", "", "1 Main St",
        // "Springfield"] gives "1 Main St, Springfield".
        return ContactStructuredPostal.create(
            formattedAddress = parts.filter { it.isNotBlank() }.joinToString(", "),
            type = type,
            label = address.type.takeIf { it.startsWith("X-") }?.substring(2),
            pobox = parts.getOrNull(0), neighborhood = parts.getOrNull(1), street = parts.getOrNull(2),
            city = parts.getOrNull(3), region = parts.getOrNull(4), postcode = parts.getOrNull(5),
            country = parts.getOrNull(6))
    }

    /**
     * Unknown or lowercase types, such as "VOICE" or "home", map to TYPE_OTHER, and FAX maps to
     * the work fax type.
     */
    fun getGenericContactPhoneType(type: String): Int = when (type) {
        "HOME" -> Phone.TYPE_HOME
        "CELL" -> Phone.TYPE_MOBILE
        "WORK" -> Phone.TYPE_WORK
        "FAX" -> Phone.TYPE_FAX_WORK
        "PAGER" -> Phone.TYPE_PAGER
        "MAIN" -> Phone.TYPE_MAIN
        else -> Phone.TYPE_OTHER
    }

    /** [name] is the vCard property of the address, such as X-SKYPE-USERNAME. */
    fun getGenericContactImType(name: String): Int = when (name) {
        "X-AIM" -> Im.PROTOCOL_AIM
        "X-MSN" -> Im.PROTOCOL_MSN
        "X-YAHOO" -> Im.PROTOCOL_YAHOO
        "X-SKYPE-USERNAME" -> Im.PROTOCOL_SKYPE
        "X-QQ" -> Im.PROTOCOL_QQ
        "X-GOOGLE-TALK" -> Im.PROTOCOL_GOOGLE_TALK
        "X-ICQ" -> Im.PROTOCOL_ICQ
        "X-JABBER" -> Im.PROTOCOL_JABBER
        "X-NETMEETING" -> Im.PROTOCOL_NETMEETING
        else -> Im.PROTOCOL_CUSTOM
    }
}
