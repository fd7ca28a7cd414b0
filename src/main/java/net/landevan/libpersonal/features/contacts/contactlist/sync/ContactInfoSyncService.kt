/*
 * An Android IntentService that runs a contact info sync on its worker thread when started with
 * the sync action. Each instance opens a Toothpick scope under the application at creation,
 * injects ContactInfoSyncCore from it, and closes the scope on destroy.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import toothpick.Scope
import toothpick.Toothpick

/**
 * Implementation of the intent service to provide
 * background contact info sync
 */
class ContactInfoSyncService : IntentService("ContactInfoSyncService") {

    private lateinit var scope: Scope
    @Inject
    lateinit var contactInfoSync: ContactInfoSyncCore

    override fun onCreate() {
        // The scope must exist before the injection below; it is keyed by this service and closed
        // in onDestroy.
        scope = Toothpick.openScopes(application, this)
        super.onCreate()
        Toothpick.inject(this, scope)
    }

    override fun onDestroy() {
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or any other action is ignored.
        when(intent?.action) {
            ACTION_SYNC_CONTACT_INFO -> contactInfoSync.sync()
        }
    }

    companion object {

        private const val ACTION_SYNC_CONTACT_INFO =
            "net.landevan.libpersonal.features.contacts.contactlist.action.SYNC_CONTACT_INFO"

        fun startSync(context: Context) {
            context.startService(Intent(context, ContactInfoSyncService::class.java).apply {
                action = ACTION_SYNC_CONTACT_INFO
            })
        }
    }

}
