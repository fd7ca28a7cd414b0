/*
 * onReceive returns at once without reading the intent, so SMS deliveries that reach this receiver
 * while the app is the default SMS app are not stored or shown by it.
 */
package net.landevan.cloud.configuration.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Has no behaviour of its own; with the compose activity and the headless send service it makes the app one that
 * the phone can make its default SMS app, which the SMS restore needs.
 */
class DummySmsDeliverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
