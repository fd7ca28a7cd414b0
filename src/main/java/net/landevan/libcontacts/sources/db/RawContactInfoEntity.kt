/*
 * Holds one stored raw contact: the IRawContact fields plus a local id. copyFrom refreshes a row
 * from a newer source, and equals and hashCode base identity on four fields.
 */
package net.landevan.libcontacts.sources.db

import net.landevan.libcontacts.model.IRawContact

data class RawContactInfoEntity(
        var id: Long = 0,
        override var rawContactId: Long = 0,
        override var contactId: Long = 0,
        override var displayName: String? = "",
        override var sourceId: String? = "",
        override var cloudId: String? = "",
        override var accountType: String? = "",
        override var accountName: String? = "",
        override var dataVersion: Long = 0,
        override var deleted: Boolean = false,
        override var dirty: Boolean = false,
        override var lastUpdate: Long = 0,
        override var dateInserted: Long = 0
) : IRawContact {

    /**
     * Copies only deleted, dataVersion and contactId from source and sets lastUpdate to
     * updateTime; displayName, sourceId, cloudId, account fields, dirty and dateInserted keep
     * their current values.
     */
    fun copyFrom(source: IRawContact, updateTime: Long) {
        this.deleted = source.deleted
        this.dataVersion = source.dataVersion
        this.contactId = source.contactId
        this.deleted = source.deleted
        this.dataVersion = source.dataVersion
        this.lastUpdate = updateTime
        this.deleted = source.deleted
        this.dataVersion = source.dataVersion
        this.contactId = source.contactId
        this.deleted = source.deleted
        this.dataVersion = source.dataVersion
    }

    /**
     * Equality ignores id, displayName, account fields, version, flags and timestamps, so rows
     * with equal rawContactId, contactId, sourceId and cloudId compare equal even when their
     * dataVersion differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawContactInfoEntity

        if (rawContactId != other.rawContactId) return false
        if (contactId != other.contactId) return false
        if (sourceId != other.sourceId) return false
        if (cloudId != other.cloudId) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal rows hash alike; a null sourceId or cloudId
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (cloudId?.hashCode() ?: 0)
        return result
    }


}
