/*
 * Checks photo auto backup in the settings. With Wi-Fi up, switching it on must get a new photo's
 * md5 onto the server: the test finds the job that watches the image media store, adds a photo,
 * and starts that job's service itself with the photo's URI as the trigger. Two more tests deny
 * storage access, tap the switch and deliver the permission result by hand. A refusal keeps backup
 * and its switch off, and a grant turns backup on.
 */
package net.landevan.cloud.ui.preferences

import android.Manifest
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.preference.SwitchPreference
import android.provider.MediaStore
import device.stubs.DeviceStubs
import net.landevan.cloud.R
import net.landevan.cloud.SignedInPhone
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
  private val app = RuntimeEnvironment.getApplication()

  /** Photo auto backup switched on in the settings: a photo taken afterwards goes to the server. */
  @Test fun photoAutoBackupSwitchedOnBacksUpANewPhoto() {
    // Reports a connected Wi-Fi network as the active one.
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val dashboard = SignedInPhone.dashboard()
    val jobs = app.getSystemService(JobScheduler::class.java)!!
    // singleOrNull yields null when no pending job, or more than one, watches the external images
    // URI.
    val photoJob = { jobs.allPendingJobs.singleOrNull { job ->
      job.triggerContentUris?.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } == true } }
    assertTrue(waitUntil(30) { photoJob() != null })

    val settings = SignedInPhone.settings(dashboard)
    SignedInPhone.tapSetting(settings.get(), R.string.preferences_key__auto_backup_photos)
    // The settings screen is run through to destroyed before the photo is added.
    settings.pause().stop().destroy()

    val plain = "photo taken after the switch".repeat(40).toByteArray()
    val photo = DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_7.jpg", plain)
    // The job is read again after the switch, and the !! fails the test if it is no longer
    // pending.
    val job = photoJob()!!
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get() as JobService
    // The test starts the job itself: onStartJob gets parameters naming the new photo's URI and
    // the media authority as the triggers.
    service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false,
        arrayOf<Uri>(photo), arrayOf(MediaStore.AUTHORITY), null))

    val api = Toothpick.openScope(app).getInstance(CloudApiService::class.java)
    // The server is shared by the app's tests: other photos of the user may be there too.
    val md5 = MessageDigest.getInstance("MD5").digest(plain).joinToString("") { "%02x".format(it) }
    assertTrue(waitUntil(30) { md5 in offMainThread { api.browse(0, 100).blockingFirst().photos.map { it.md5 } } })
  }

  /** Refused storage access: photo auto backup stays off, and its switch goes back off when the refusal comes in. */
  @Test fun photoAutoBackupStaysOffWithoutStorageAccess() {
    val dashboard = SignedInPhone.dashboard()
    // Denied before the settings open, so tapping the switch must ask for the permission.
    shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val settings = SignedInPhone.settings(dashboard).get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__auto_backup_photos)
    val request = shadowOf(settings).lastRequestedPermission
    assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
    // The refusal is delivered straight to the activity's result callback.
    settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

    assertFalse(Toothpick.openScope(app).getInstance(BackupPreferenceModel::class.java).photosEnabled)
    // The preference fragment sits in android.R.id.content, and the switch is found by its key
    // string.
    val switch = (settings.fragmentManager.findFragmentById(android.R.id.content) as CloudPreferenceFragment)
        .findPreference(settings.getString(R.string.preferences_key__auto_backup_photos)) as SwitchPreference
    assertFalse(switch.isChecked)
  }

  /** Storage access granted when the photo switch asks for it: photo auto backup is on at once. */
  @Test fun photoAutoBackupIsOnOnceStorageAccessIsGranted() {
    val dashboard = SignedInPhone.dashboard()
    shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val settings = SignedInPhone.settings(dashboard).get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__auto_backup_photos)
    val model = Toothpick.openScope(app).getInstance(BackupPreferenceModel::class.java)
    // Backup is still off while the request is pending.
    assertFalse(model.photosEnabled)
    val request = shadowOf(settings).lastRequestedPermission
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    // The grant is recorded before the result is delivered, so a later permission check agrees
    // with it.
    settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

    assertTrue(model.photosEnabled)
  }
}
