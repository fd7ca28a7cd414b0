/*
 * Shared base for the monitor job services. On creation it opens the database and refreshes the
 * account before any job runs.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import javax.inject.Inject
import net.landevan.libcommon.services.InjectableJobService
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.preferences.CloudPreferenceManager

/**
 * Base [InjectableJobService] holding the members shared by [PeriodicCheckJobService] and [DocumentMonitorJobService]
 */
abstract class MonitorJobService : InjectableJobService() {
    @Inject lateinit var storageUtilities: DBStorageUtilities
    @Inject lateinit var preferenceManager: CloudPreferenceManager

    override fun onCreate() {
        super.onCreate()
        // Both lateinit fields must already be injected here, or reading them throws
        // UninitializedPropertyAccessException.
        storageUtilities.initDB()
        preferenceManager.refreshAccount()
    }
}
