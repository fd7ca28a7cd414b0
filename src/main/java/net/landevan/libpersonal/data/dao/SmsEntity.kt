/*
 * Holds one SMS message as a DataEntity with nullable text fields and numeric type, read and date
 * values. Unlike the media records, equality compares all nine fields, so two copies that differ
 * only in read state or key count as different messages.
 */
package net.landevan.libpersonal.data.dao

class SmsEntity(
    var id: Long = 0,
    var key: String? = null,
    var address: String? = null,
    var type: Int = 0,
    var body: String? = null,
    var date: Long = 0,
    var dateSent: Long = 0,
    var read: Int = 0,
    var subject: String? = null
) : DataEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmsEntity) return false

        return id == other.id &&
            key == other.key &&
            address == other.address &&
            type == other.type &&
            body == other.body &&
            date == other.date &&
            dateSent == other.dateSent &&
            read == other.read &&
            subject == other.subject
    }

    /**
     * Folds each field into a running hash with factor 31; null strings add 0, and the Int fields
     * type and read are added directly.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + dateSent.hashCode()
        result = 31 * result + read
        result = 31 * result + (subject?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SmsEntity(id=$id, key=$key, address=$address, type=$type, body=$body, date=$date, dateSent=$dateSent, read=$read, subject=$subject)"
    }

}
