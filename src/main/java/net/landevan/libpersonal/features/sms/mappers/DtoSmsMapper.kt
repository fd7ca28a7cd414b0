/*
 * Builds a CachedSmsEntity from an Sms response object of the API, copying each field by name so
 * that the message can be kept in the local cache.
 */
package net.landevan.libpersonal.features.sms.mappers

import net.landevan.libapi.responses.model.sms.Sms
import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity

class DtoSmsMapper : IMapper<Sms, CachedSmsEntity> {

    override fun map(from: Sms): CachedSmsEntity {
        return CachedSmsEntity().also {
            with(from) {
                it.address = from.address
                it.body = from.body
                it.date = from.date
                it.dateSent = from.dateSent
                // The device is copied here, but CachedDaoSmsMapper drops it again when the record
                // moves on to SmsEntity.
                it.device = from.device
                it.key = from.key
                it.read = from.read
                it.subject = from.subject
                it.type = from.type
            }
        }
    }

}
