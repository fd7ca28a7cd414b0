/*
 * Email data row whose create factory turns a null address or label into an empty string before
 * building it.
 */
package net.landevan.libcontacts.model

data class ContactEmail(
   val address: String,
   val type: Int,
   val label: String
) : DataRowBase() {

   companion object {
      fun create(address: String?, type: Int, label: String?): ContactEmail {
         val addressFixed = address ?: ""
         val labelFixed = label ?: ""
         return ContactEmail(addressFixed, type, labelFixed)
      }
   }
}
