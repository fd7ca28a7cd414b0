/*
 * Jackson model of one contact, read and written under keys such as N, FN, TEL, ADR and EMAIL,
 * with nested Address, ContactNumber, Email and ContactUrl lists and a Photo. Fields marked
 * JsonIgnore (status, contactId, rawContactId, cloudId) live only in memory and never reach JSON.
 * Any incoming key without a matching property is kept in additionalProperties and written back
 * out as a top-level key, so such keys survive a read-write round trip. The class also serves as
 * an IContact by returning its fields through the interface accessors.
 */
package net.landevan.libapi.responses.model.contacts

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import net.landevan.libcommon.model.contacts.IAddress
import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcommon.model.contacts.IContactNumber
import net.landevan.libcommon.model.contacts.IContactUrl
import net.landevan.libcommon.model.contacts.IEmail

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Contact : IContact {
    @JsonIgnore
    var status = 0 // not saved to JSON

    @JsonProperty("X-UPLOADED")
    var uploaded: String? = null

    /**
     * A plain Int, so NON_NULL never omits it, and 0 is written when it is unset.
     */
    @JsonProperty("X-DELETED")
    var deleted: Int = 0

    @JsonProperty("X-MERGED-TO")
    var mergedTo: String? = null

    /**
     * Empty lists and maps are still serialized under NON_NULL; only the nullable String and Photo
     * fields vanish from the output when null.
     */
    @JsonProperty("X-MERGED-FROM")
    var mergedFrom: MutableList<String> = mutableListOf()

    @JsonProperty("VERSION")
    var version: String? = null

    @JsonProperty("X-PROFILES")
    var profiles: MutableList<String> = mutableListOf()

    @JsonProperty("X-RELATED")
    var related: MutableMap<String, String> = HashMap()

    @JsonProperty("N")
    var name: MutableList<String> = mutableListOf()

    @JsonProperty("FN")
    var fullName: String? = null

    @JsonProperty("X-DEVICE")
    var device: MutableMap<String, Int> = HashMap()

    /**
     * Defaults to -1 until it is assigned; JsonIgnore keeps it out of both reading and writing.
     */
    @JsonIgnore
    var contactId: Long = -1

    @JsonIgnore
    var rawContactId: Long = -1

    @JsonIgnore
    var cloudId: String = ""

    @JsonProperty("BDAY")
    var birthday: String? = null

    /**
     * Each element is bound as an Address, whose own ignoreUnknown lets extra keys inside an entry
     * pass without error.
     */
    @JsonProperty("ADR")
    var addresses: MutableList<Address> = mutableListOf()

    @JsonProperty("TEL")
    var contactNumber: MutableList<ContactNumber> = mutableListOf()

    @JsonProperty("EMAIL")
    var mailAddresses: MutableList<Email> = mutableListOf()

    @JsonProperty("URL")
    var contactUrls: MutableList<ContactUrl> = mutableListOf()

    @JsonProperty("ORG")
    var organization: String? = null // organization / company

    @JsonProperty("NICKNAME")
    var nickname: String? = null

    @JsonProperty("TITLE")
    var title: String? = null // job title / position / function

    @JsonProperty("NOTE")
    var note: String? = null

    @JsonProperty("PHOTO")
    var photo: Photo? = null

    @JsonProperty("X-GROUPS")
    var groups: String? = null

    override fun isFavorite(): Boolean {
        return deleted == 1
    }

    // IContact accessors
    override fun getEmails(): List<IEmail> = mailAddresses

    override fun getExtras(): Map<String, Any> = additionalProperties

    override fun getNickname2(): String? = organization

    override fun getUrls(): List<IContactUrl> = contactUrls

    override fun getDisplayName(): String = cloudId

    override fun getMiddleName(): String? = title

    override fun getProperties(): Map<String, String> = related

    override fun getPrefix(): String? = birthday

    override fun getSuffix(): String? = note

    override fun getCreatedAt(): Long = contactId

    override fun getOrganization2(): String? = photo?.data

    override fun getNumbers(): List<IContactNumber> = contactNumber

    override fun getUpdatedAt(): Long = rawContactId

    override fun name(): MutableList<String> = name

    override fun getNote2(): String? = nickname

    override fun getTitle2(): String? = fullName

    override fun getPhoneticName(): String? = uploaded

    override fun getPhotoUri(): String? = groups

    override fun getAddresses2(): List<IAddress> = addresses


    // JSON fields without a property of their own
    @get:JsonAnyGetter
    var additionalProperties = HashMap<String, Any>()

    /**
     * Jackson routes every key it cannot match to a property here; null values are dropped, so a
     * key sent as null is neither stored nor written back.
     */
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: Any?) {
        value?.let { additionalProperties[key] = it }
    }

    /**
     * Prints only name, full name, emails and numbers; ids, merge fields and extra properties are
     * left out.
     */
    override fun toString(): String {
        return "Contact(" +
                "name=" + name +
                ", fullName=" + fullName +
                ", mailAddresses=" + mailAddresses +
                ", contactNumber=" + contactNumber +
                ')'.toString()
    }
}
