package net.landevan.cloud.configuration.gcm

import android.os.Bundle

import com.google.android.gms.gcm.GcmListenerService

import timber.log.Timber

import net.landevan.cloud.locate.ReportLocationService

class CloudGcmListenerService : GcmListenerService() {


    /**
     * Both arguments may be null; a missing bundle or action becomes an empty string and matches
     * nothing.
     */
    override fun onMessageReceived(from: String?, data: Bundle?) {
        Timber.d("[GCM] incoming message -> $data from $from")

        val action = data?.getString(actionKey, "") ?: ""

        // Only the "locate" action triggers a report; every other message is logged and dropped.
        if (locateValue == action) {
            Timber.d("Sending locate event")
            ReportLocationService.scheduleReportJob(this)
        }
    }

    companion object {
        private val actionKey = "action"
        private val locateValue = "locate"
    }
}
