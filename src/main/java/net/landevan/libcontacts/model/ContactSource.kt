/*
 * Holds a source id, account type and account name; create maps each null to an empty string, so
 * create(null, null, null) equals ContactSource("", "", "").
 */
package net.landevan.libcontacts.model

data class ContactSource(val sourceId: String, val accountType: String, val accountName: String) {
    companion object {
        fun create(sourceId: String?, accountType: String?, accountName: String?): ContactSource {
            val localSourceId = sourceId ?: ""
            val localAccountType = accountType ?: ""
            val localAccountName = accountName ?: ""
            return ContactSource(localSourceId, localAccountType, localAccountName)
        }
    }
}
