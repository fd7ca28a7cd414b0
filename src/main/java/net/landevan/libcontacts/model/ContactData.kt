/*
 * Plain record of one contact. Multi-valued fields are lists; single-valued ones such as birthday,
 * photo and organisation are nullable. Data class equality compares every field.
 */
package net.landevan.libcontacts.model

data class ContactData(
   val contactName: ContactStructuredName,
   val nickname: String?,
   val dateUploaded: Long,
   val phoneNumbers: List<ContactPhone>,
   val emails: List<ContactEmail>,
   val groups: String?,
   val addresses: List<ContactStructuredPostal>,
   val urls: List<ContactWebsite>,
   val imProtocols: List<ContactIm>,
   val birthday: ContactEvent?,
   val photo: ContactPhoto?,
   val organisation: ContactOrganization?,
   val note: ContactNote
) {

}
