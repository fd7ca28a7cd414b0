/*
 * Android bound service that builds an Authenticator in onCreate and returns that authenticator's
 * binder to callers in onBind.
 */
package net.landevan.libcontacts.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder

import timber.log.Timber

class AuthenticationService: Service() {

    var authenticator: Authenticator? = null

    override fun onBind(intent: Intent): IBinder? {
        Timber.d("Binder for intent: %s", intent)
        // Android calls onCreate before onBind, so the field is already set by the time this runs.
        return authenticator!!.iBinder
    }

    override fun onCreate() {
        super.onCreate()
        authenticator = Authenticator(applicationContext)
        Timber.d("Authentication Service Created")
    }

    override fun onDestroy() {
        Timber.d("Authentication Service Destroyed")
        super.onDestroy()
    }
}
