/*
 * Turns a conversation query row into an SmsConversation, replacing missing text columns with
 * empty strings.
 */
package net.landevan.libpersonal.features.sms.mappers

import net.landevan.libcommon.data.IMapper
import net.landevan.libpersonal.features.sms.data.ConversationQueryModel
import net.landevan.libsms.model.SmsConversation

class ConversationMapper : IMapper<ConversationQueryModel, SmsConversation> {

    override fun map(from: ConversationQueryModel): SmsConversation {
        // The messages pass through untouched, and only lastConversation, address and displayName
        // are null-defaulted, so a row with a null address yields "" rather than null.
        val messages = from.messages
        val lastConversation = from.lastConversation ?: ""
        val address = from.address ?: ""
        val displayName = from.displayName ?: ""

        return SmsConversation(messages, lastConversation, address, displayName)
    }

}
