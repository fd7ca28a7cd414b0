/*
 * Lets a caller rewrite or drop each phone number before VCardBuilder.appendPhones writes it.
 */
package net.landevan.cloudvcard.vcard

/**
 * Gives the number written for a phone row; null leaves the row out.
 */
interface VCardPhoneNumberTranslationCallback {
    fun translate(value: String?, type: Int, label: String?, isPrimary: Boolean): String?
}
