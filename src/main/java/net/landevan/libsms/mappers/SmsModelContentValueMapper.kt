/*
 * Turns an SmsModel into ContentValues keyed by Telephony.Sms columns. The key property is not
 * copied.
 */
package net.landevan.libsms.mappers

import android.content.ContentValues
import android.provider.Telephony
import net.landevan.libcommon.data.IMapper
import net.landevan.libsms.model.SmsModel

class SmsModelContentValueMapper : IMapper<SmsModel, ContentValues> {

    override fun map(from: SmsModel) = ContentValues().apply {
        put(Telephony.Sms.ADDRESS, from.address)
        put(Telephony.Sms.BODY, from.body)
        // Both timestamps are multiplied by 1000, so a date of 5 is stored as 5000.
        put(Telephony.Sms.DATE, from.date * 1000) // Sent timestamp is missing some digits
        put(Telephony.Sms.DATE_SENT, from.dateSent * 1000) // Sent timestamp is missing some digits
        put(Telephony.Sms.READ, from.read)
        put(Telephony.Sms.SUBJECT, from.subject)
        put(Telephony.Sms.TYPE, from.type)
    }
}
