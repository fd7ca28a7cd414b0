/*
 * Collects everything read for one contact: accounts, typed data rows, photos, group rows, related
 * sources and merge bookkeeping. Callers fill it through the add methods, which skip a row already
 * present by equals, except photos and mime types, which are always appended. The chained setters
 * fill the id and merge fields, the merge getters turn null into empty defaults, and hasData
 * reports whether any row list has content. The lists are public and mutable, so adding to them
 * directly bypasses the duplicate checks.
 */
package net.landevan.libcontacts.model

class ContactContainer {

   /**
    * Backing value of id; it is 0 until setId is called.
    */
   private var idValue: Long = 0

   /**
    * These start unset; the mergedFrom and mergedTo getters below return an empty list or an empty
    * string while they are null.
    */
   private var mergedFromList: List<String>? = null
   private var mergedToValue: String? = null
   private var merged = false

   val accounts: MutableList<ContactsAccount> = mutableListOf()

   /**
    * Empty until assigned, and every assignment must be exactly 40 characters. A 39-character
    * value makes require throw IllegalArgumentException and leaves the old value in place.
    */
   var cloudId: String = ""
      set(value) {
         require(value.length == 40) { "cloudId should be 40 characters long $value -> $this" }
         field = value
      }

   val phones: MutableList<ContactPhone> = mutableListOf()
   val mails: MutableList<ContactEmail> = mutableListOf()

   val events: MutableList<ContactEvent> = mutableListOf()
   val imAddresses: MutableList<ContactIm> = mutableListOf()
   val nicknames: MutableList<ContactNickname> = mutableListOf()
   val organizations: MutableList<ContactOrganization> = mutableListOf()
   val names: MutableList<ContactStructuredName> = mutableListOf()
   val postalList: MutableList<ContactStructuredPostal> = mutableListOf()
   val websites: MutableList<ContactWebsite> = mutableListOf()

   var uploaded: Long = 0L
      private set

   val id: Long
      get() = idValue

   val relatedSources: MutableList<ContactSource> = mutableListOf()

   var isDeleted: Boolean = false
      private set

   val notes: MutableList<ContactNote> = mutableListOf()
   private val mimeTypes: MutableList<GenericMimeType> = mutableListOf()
   private val photos: MutableList<ContactPhoto> = mutableListOf()


   /**
    * Returns the first photo added, or null when there is none; later photos only affect hasData,
    * equals and hashCode.
    */
   val photo: ContactPhoto?
      get() = when {
         photos.size > 0 -> photos[0]
         else -> null
      }

   val groupRows: MutableList<Long> = mutableListOf()

   val mergedFrom: List<String>
      get() = mergedFromList ?: emptyList()

   val mergedTo: String
      get() = mergedToValue ?: ""

   val isMerged: Boolean
      get() = merged

   fun addPhone(phone: ContactPhone) {
      if (!phones.contains(phone)) {
         phones.add(phone)
      }
   }

   /**
    * Duplicates are found by the row type's equals. For the data class ContactEmail, two rows with
    * the same address, type and label count as one.
    */
   fun addMail(email: ContactEmail) {
      if (!mails.contains(email)) {
         mails.add(email)
      }
   }

   fun addEvent(event: ContactEvent) {
      if (!events.contains(event)) {
         events.add(event)
      }
   }

   fun addImAddress(im: ContactIm) {
      if (!imAddresses.contains(im)) {
         imAddresses.add(im)
      }
   }

   fun addNickname(nickname: ContactNickname) {
      if (!nicknames.contains(nickname)) {
         nicknames.add(nickname)
      }
   }

   fun addOrganization(organization: ContactOrganization) {
      if (!organizations.contains(organization)) {
         organizations.add(organization)
      }
   }

   fun addName(name: ContactStructuredName) {
      if (!names.contains(name)) {
         names.add(name)
      }
   }

   fun addPostal(postal: ContactStructuredPostal) {
      if (!postalList.contains(postal)) {
         postalList.add(postal)
      }
   }

   fun addWebsite(website: ContactWebsite) {
      if (!websites.contains(website)) {
         websites.add(website)
      }
   }

   fun addNote(note: ContactNote) {
      if (!notes.contains(note)) {
         notes.add(note)
      }
   }

   /**
    * No duplicate check here, unlike the row add methods, so the same photo can be stored twice
    * and photo still returns the first one.
    */
   fun addPhoto(photo: ContactPhoto) {
      photos.add(photo)
   }

   fun addAccount(account: ContactsAccount) {
      if (!accounts.contains(account)) {
         accounts.add(account)
      }
   }

   fun addMimeType(mimeType: GenericMimeType) {
      mimeTypes.add(mimeType)
   }

   /**
    * Drops zero, negative and repeated ids. For example, addGroupRow(0) and addGroupRow(-3) are
    * ignored, and a second addGroupRow(7) still leaves a single 7.
    */
   fun addGroupRow(groupRow: Long) {
      if (!groupRows.contains(groupRow) && groupRow > 0)
         groupRows.add(groupRow)
   }

   fun addRelatedSource(source: ContactSource) {
      if (!relatedSources.contains(source)) {
         relatedSources.add(source)
      }
   }

   /**
    * The setters return this through apply so calls can be chained, as in
    * ContactContainer().setId(5).setMerged(true).
    */
   fun setId(id: Long) = apply {
      this.idValue = id
   }

   fun setMergedFrom(mergedFrom: List<String>) = apply {
      this.mergedFromList = mergedFrom
   }

   fun setMergedTo(mergedTo: String) = apply {
      this.mergedToValue = mergedTo
   }

   fun setMerged(merged: Boolean) = apply {
      this.merged = merged
   }

   /** Whether any data row was read for the contact. */
   fun hasData() = listOf(phones, mails, events, imAddresses, nicknames, organizations, names, postalList, websites, notes,
      photos, mimeTypes).any { it.isNotEmpty() }

   // cloudId, mergedTo and the merged flag are not part of equality
   override fun equals(other: Any?): Boolean {
      // Identity short-circuit first; then an exact class match rejects null and any subclass.
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ContactContainer

      // Lists compare in order, so the same rows added in a different order make two containers
      // unequal.
      if (accounts != other.accounts) return false
      if (phones != other.phones) return false
      if (mails != other.mails) return false
      if (events != other.events) return false
      if (imAddresses != other.imAddresses) return false
      if (nicknames != other.nicknames) return false
      if (organizations != other.organizations) return false
      if (names != other.names) return false
      if (postalList != other.postalList) return false
      if (websites != other.websites) return false
      if (uploaded != other.uploaded) return false
      if (idValue != other.idValue) return false
      if (relatedSources != other.relatedSources) return false
      if (notes != other.notes) return false
      if (mimeTypes != other.mimeTypes) return false
      if (photos != other.photos) return false
      if (groupRows != other.groupRows) return false
      if (isDeleted != other.isDeleted) return false
      // Compares the raw nullable list, so a null mergedFrom and an empty one are unequal, even
      // though the mergedFrom getter returns an empty list for both.
      return mergedFromList == other.mergedFromList
   }

   /**
    * Mixes the same fields as equals with a multiplier of 31, so equal containers get equal
    * hashes; a null mergedFromList adds 0. Because the lists are mutable, a container used as a
    * hash key must not be changed afterwards.
    */
   override fun hashCode(): Int {
      var result = accounts.hashCode()
      result = 31 * result + phones.hashCode()
      result = 31 * result + mails.hashCode()
      result = 31 * result + events.hashCode()
      result = 31 * result + imAddresses.hashCode()
      result = 31 * result + nicknames.hashCode()
      result = 31 * result + organizations.hashCode()
      result = 31 * result + names.hashCode()
      result = 31 * result + postalList.hashCode()
      result = 31 * result + websites.hashCode()
      result = 31 * result + uploaded.hashCode()
      result = 31 * result + idValue.hashCode()
      result = 31 * result + relatedSources.hashCode()
      result = 31 * result + notes.hashCode()
      result = 31 * result + mimeTypes.hashCode()
      result = 31 * result + photos.hashCode()
      result = 31 * result + groupRows.hashCode()
      result = 31 * result + isDeleted.hashCode()
      result = 31 * result + (mergedFromList?.hashCode() ?: 0)
      return result
   }

   /**
    * Prints only the id, accounts, phones, names and related sources; the other rows are left out.
    */
   override fun toString(): String =
      "ContactContainer(id=${id}, acc=${accounts}, num=${phones}, names=${names})" +
         " -> related:{${relatedSources}}"
}
