/*
 * Copies a cached SMS record field by field into a fresh SmsEntity, the database form of a
 * message.
 */
package net.landevan.libpersonal.features.sms.mappers

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.data.dao.SmsEntity
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity

class CachedDaoSmsMapper : IMapper<CachedSmsEntity, SmsEntity> {

    /**
     * The cached record's device value is not carried over, so the SmsEntity receives only
     * address, body, dates, key, read flag, subject and type.
     */
    override fun map(from: CachedSmsEntity): SmsEntity {
        return SmsEntity().also {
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
