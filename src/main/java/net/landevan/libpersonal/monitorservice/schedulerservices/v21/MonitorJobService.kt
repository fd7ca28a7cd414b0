/*
 * Base job service for content-monitoring jobs: when the service is created it runs initDB on
 * storageUtilities and refreshAccount on preferenceManager, before any subclass job starts.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v21

import javax.inject.Inject

import net.landevan.libcommon.services.v21.InjectableJobService
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.preferences.CloudPreferenceManager

abstract class MonitorJobService : InjectableJobService() {

  @Inject lateinit var preferenceManager: CloudPreferenceManager
  @Inject lateinit var storageUtilities: DBStorageUtilities

  /**
   * Both lateinit fields must already be set when these calls run, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  override fun onCreate() {
    super.onCreate()
    storageUtilities.initDB()
    preferenceManager.refreshAccount()
  }

}
