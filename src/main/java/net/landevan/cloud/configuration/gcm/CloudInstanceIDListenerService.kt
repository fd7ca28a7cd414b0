package net.landevan.cloud.configuration.gcm

import android.content.Intent

import com.google.android.gms.iid.InstanceIDListenerService

import timber.log.Timber

class CloudInstanceIDListenerService : InstanceIDListenerService() {
    /**
     * A refreshed token must be re-registered, so the whole registration flow is rerun in the
     * intent service.
     */
    override fun onTokenRefresh() {
        Timber.d("[GCM] running on token refresh")

        val intent = Intent(this, RegistrationIntentService::class.java)
        startService(intent)

    }
}
