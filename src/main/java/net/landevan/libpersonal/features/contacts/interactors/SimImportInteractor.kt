/*
 * Runs a contact import only when READ_CONTACTS is granted. importContacts checks the permission,
 * reads a hash of the SIM phone number, and passes it with the injected batch operation to the
 * repository in a single executeBatch call.
 */
package net.landevan.libpersonal.features.contacts.interactors

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import javax.inject.Inject
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.utils.SimUtils
import timber.log.Timber

class SimImportInteractor @Inject constructor(
        private val repository: ContactRepository,
        private val batchOperation: BatchOperation,
        private val application: Application) {

    @Throws(SecurityException::class)
    fun importContacts() {
        // If the permission is denied, the import stops after a debug log, returns no error value,
        // and never reaches executeBatch.
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(application,
                        Manifest.permission.READ_CONTACTS)) {
            Timber.d("[SIM Import] permission denied")
            return
        }
        // A SIM without a number still gives a hash, that of the empty string.
        val phoneNumberHash: String = SimUtils.getPhoneNumberHash(application)
        repository.executeBatch(batchOperation, phoneNumberHash)
    }
}
