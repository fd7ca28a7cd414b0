/*
 * Declares a service whose onBind returns null, so clients cannot bind to it.
 */
package net.landevan.appcommon.contacts

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ContactSyncAdapterService : Service() {

    // Binding is not supported
    override fun onBind(intent: Intent) = null

}
