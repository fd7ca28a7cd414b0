/*
 * Service with no work of its own; onBind returns null, so no client can bind to it.
 */
package net.landevan.cloud.configuration.sms

import android.app.Service
import android.content.Intent
import android.os.IBinder

class DummyHeadlessSmsSendService : Service(){
    override fun onBind(intent: Intent): IBinder? = null
}
