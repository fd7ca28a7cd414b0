/*
 * A read-only view of one contact. It exposes name parts, a display name, a favorite flag, created
 * and updated times as longs, extras and string properties, and lists of emails, numbers, URLs and
 * addresses. Most single text fields are nullable.
 */
package net.landevan.libcommon.model.contacts

interface IContact {
    fun isFavorite(): Boolean
    fun getDisplayName(): String
    fun getExtras(): Map<String, Any?>
    fun getProperties(): Map<String, String>
    fun getCreatedAt(): Long
    fun getUpdatedAt(): Long
    fun name(): List<String>
    fun getPhoneticName(): String?
    fun getNickname2(): String?
    fun getNote2(): String?
    fun getPhotoUri(): String?
    fun getTitle2(): String?
    fun getOrganization2(): String?
    fun getMiddleName(): String?
    fun getPrefix(): String?
    fun getSuffix(): String?
    fun getEmails(): List<IEmail>
    fun getNumbers(): List<IContactNumber>
    fun getUrls(): List<IContactUrl>
    fun getAddresses2(): List<IAddress>
}
