/*
 * Runs a cache sync on a background worker thread when it gets an intent carrying the sync action,
 * and passes along whether the request was manual. The companion's two start helpers build those
 * intents. onCreate injects cacheSyncCore before any intent is handled, and onDestroy closes the
 * scope that onCreate opened for this service.
 */
package net.landevan.libpersonal.monitorservice

import android.app.IntentService
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import timber.log.Timber

import toothpick.Toothpick

class CacheSyncService() :
    IntentService("CacheSyncService") {
    /**
     * Toothpick.inject in onCreate sets this field. Reading it before injection throws because it
     * is lateinit.
     */
    @Inject
    lateinit var cacheSyncCore: CacheSyncCore

    override fun onCreate() {
        super.onCreate()
        Timber.d("Starting cache sync service $this")
        // inject dependencies through the application and service scopes
        Toothpick.inject(this, Toothpick.openScopes(application, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // close this service's scope
        Toothpick.closeScope(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            // A null intent, or an intent with any other action, is ignored.
            if (syncAction == action) {
                // The extra defaults to false when it is absent, so start() leads to an automatic
                // sync and startManual() to a manual one.
                val bundleExtra = intent.getBooleanExtra(manualExtra, false)

                cacheSyncCore.start(bundleExtra)
            }
        }
    }

    companion object {
        private var syncAction = "net.landevan.cloud_lib.monitor_service.action.SYNC_CACHE"
        private var manualExtra = "net.landevan.cloud_lib.monitor_service.extra.MANUAL"

        fun startManual(context: Context) {
            val sync = Intent(context, CacheSyncService::class.java).apply {
                action = syncAction
                putExtra(manualExtra, true)
            }
            context.startService(sync)
        }

        fun start(context: Context) {
            val sync = Intent(context, CacheSyncService::class.java).apply {
                action = syncAction
            }
            context.startService(sync)
        }
    }
}
