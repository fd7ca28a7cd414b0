/*
 * Converts a stored SmsEntity into the SmsModel of the SMS library, renaming address to sender.
 */
package net.landevan.libpersonal.features.sms.mappers

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.SmsEntity
import net.landevan.libsms.model.SmsModel

class SmsEntityToModelMapper : IMapper<SmsEntity, SmsModel> {

    override fun map(from: SmsEntity): SmsModel {
        val key = from.key
        // A null address becomes an empty sender, while every other field, including body and
        // subject, passes through as it is.
        val sender = from.address ?: ""
        val type = from.type
        val body = from.body
        val date = from.date
        val dateSent = from.dateSent
        val read = from.read
        val subject = from.subject

        return SmsModel(key, sender, type, body, date, dateSent, read, subject)
    }

}
