/*
 * onReceive returns at once without reading the intent, so every MMS broadcast delivered here is
 * dropped.
 */
package net.landevan.cloud.configuration.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Has no behaviour of its own; the MMS counterpart of [DummySmsDeliverReceiver].
 */
class DummyMmsDeliverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
