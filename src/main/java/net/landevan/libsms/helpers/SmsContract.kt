/*
 * Column lists for queries on the SMS provider.
 */
package net.landevan.libsms.helpers

import android.provider.Telephony

object SmsContract {

    val projection = arrayOf(Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY,
        Telephony.Sms.READ, Telephony.Sms.DATE, Telephony.Sms.SUBJECT,
        Telephony.Sms.DATE_SENT, Telephony.Sms.TYPE)

    /**
     * These entries go to the query as SQL expressions, with the address count exposed under the
     * alias messages.
     */
    val conversationProjection = arrayOf("DISTINCT address",
        "COUNT (address) AS messages", Telephony.Sms.Conversations.BODY)

    val selectedSmsProjection = arrayOf("COUNT (address) AS messages")
}
