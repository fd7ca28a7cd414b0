/*
 * Event row of start date, integer type and label; create turns null strings into empty strings
 * and defaults type to 0.
 */
package net.landevan.libcontacts.model

data class ContactEvent(val startDate: String, val type: Int, val label: String) : DataRowBase() {
    companion object {
        fun create(argStartDate: String?, type: Int = 0, label: String? = null): ContactEvent {
            val localStartDate = argStartDate ?: ""
            val localLabel = label ?: ""
            return ContactEvent(localStartDate, type, localLabel)
        }
    }
}
