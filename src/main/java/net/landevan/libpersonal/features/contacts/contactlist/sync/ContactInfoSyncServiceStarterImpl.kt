/*
 * Starts ContactInfoSyncService with the sync action, using the injected Application as the
 * Context.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import android.app.Application
import javax.inject.Inject

internal class ContactInfoSyncServiceStarterImpl @Inject constructor(
    val application: Application
) : ContactInfoSyncServiceStarter {

    override fun start() {
        ContactInfoSyncService.startSync(application)
    }
}
