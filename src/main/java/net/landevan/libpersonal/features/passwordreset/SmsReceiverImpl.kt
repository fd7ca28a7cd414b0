/*
 * Listens for incoming SMS broadcasts, keeps only the message parts whose sender matches
 * SmsSenderProvider, and passes the first four-digit run found in them to the stored action.
 * setOnReceiveAction must be called before any broadcast arrives, and register attaches the
 * receiver to the application context.
 */
package net.landevan.libpersonal.features.passwordreset

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Telephony
import android.telephony.SmsMessage

import java.util.regex.Pattern

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.checks.failUnexpected

class SmsReceiverImpl @Inject constructor(
    private val senderProvider: SmsSenderProvider,
    private val context: Application) : BroadcastReceiver(), SmsReceiver {

    private var onReceiveAction: ((String) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        // If no action has been set, this fails rather than dropping the message. If no pin is
        // found, the action still runs and receives an empty string.
        val action = onReceiveAction ?: failUnexpected("Did you forget to set the onReceive action?")
        action.invoke(extractPin(intent).orEmpty())
    }

    private fun extractPin(intent: Intent): String? {

        Timber.d("Starting attempt to extract pin from sms")

        val bundle = intent.extras
        if (bundle != null) {
            val format = bundle.getString("format")
            try {
                // Each element of pdus is one PDU byte array. A missing key or an element of the
                // wrong type throws here, the exception is caught below, and the method returns
                // null.
                val pdus = bundle.get("pdus") as Array<*>
                val stringBuilder = StringBuilder()

                for (obj in pdus) {
                    val currentMessage: SmsMessage
                    when {
                        // From API 23 the overload that takes the format is used; older versions
                        // call the single-argument one.
                        Build.VERSION.SDK_INT < 23 -> currentMessage = SmsMessage.createFromPdu(obj as ByteArray)
                        else -> currentMessage = SmsMessage.createFromPdu(obj as ByteArray, format)
                    }
                    val inboundSender = currentMessage.displayOriginatingAddress
                    val message = currentMessage.displayMessageBody

                    // The sender comparison ignores case. Parts from other senders are skipped, so
                    // in a mixed batch only the matching text is joined.
                    if (!inboundSender.equals(senderProvider.getSenderAddress(), true)) {
                        Timber.d("Ignoring message from: $inboundSender")
                    } else {
                        Timber.d("incoming sms from: $inboundSender")
                        stringBuilder.append(message)
                    }
                }

                // Takes the first four consecutive digits in the joined text: "Code 123456" yields
                // "1234".
                val pinPattern = Pattern.compile("[0-9]{4}")
                val pinMatcher = pinPattern.matcher(stringBuilder.toString())

                if (pinMatcher.find()) {
                    return pinMatcher.group()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return null
    }

    override fun register() {
        Timber.d("Registering sms receiver")
        val filter = IntentFilter()
        // Below API 19 the action string is written out literally; from API 19 on, the Telephony
        // constant is used.
        if (Build.VERSION.SDK_INT < 19) {
            filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        } else {
            filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        }
        context.registerReceiver(this, filter)
    }

    override fun setOnReceiveAction(onReceiveAction: (String) -> Unit) {
        this.onReceiveAction = onReceiveAction
    }
}
