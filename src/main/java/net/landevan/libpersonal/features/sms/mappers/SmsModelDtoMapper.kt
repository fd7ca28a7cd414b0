/*
 * Builds an API Sms object from an SmsModel by copying each field by name, the opposite direction
 * to DtoSmsMapper.
 */
package net.landevan.libpersonal.features.sms.mappers

import net.landevan.libapi.responses.model.sms.Sms
import net.landevan.libcommon.data.IMapper
import net.landevan.libsms.model.SmsModel

class SmsModelDtoMapper : IMapper<SmsModel, Sms> {

    /**
     * No device is set here, so the resulting Sms keeps whatever device value its constructor
     * gives it.
     */
    override fun map(from: SmsModel): Sms {
        return Sms().also {
            with(from) {
                it.address = from.address
                it.body = from.body
                it.date = from.date
                it.dateSent = from.dateSent
                it.key = from.key
                it.read = from.read
                it.subject = from.subject
                it.type = from.type
            }
        }
    }

}
