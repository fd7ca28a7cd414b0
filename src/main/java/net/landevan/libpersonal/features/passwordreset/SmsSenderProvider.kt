/*
 * Supplies the sender address that SmsReceiverImpl compares, ignoring case, against each incoming
 * message.
 */
package net.landevan.libpersonal.features.passwordreset

interface SmsSenderProvider {
    fun getSenderAddress(): String
}
