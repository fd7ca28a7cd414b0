/*
 * Row of data, type, label, protocol and custom protocol; every create argument may be omitted,
 * giving empty strings for missing text and 0 for both integers.
 */
package net.landevan.libcontacts.model

data class ContactIm(val data: String, val type: Int, val label: String, val protocol: Int, val customProtocol: String) : DataRowBase() {
    companion object {
        fun create(data: String? = null, type: Int = 0, label: String? = null, protocol: Int = 0, customProtocol: String? = null): ContactIm {
            val localData = data ?: ""
            val localLabel = label ?: ""
            val localCustomProtocol = customProtocol ?: ""
            return ContactIm(localData, type, localLabel, protocol, localCustomProtocol)
        }
    }
}
