/*
 * Checks that the contact monitor's content-URI job backs up a changed contact, and leaves the
 * change for later while a restore is requested. setUp prepares the phone with contacts
 * permissions and Wi-Fi, adds the contact library and an account binding to the scope, signs in
 * and enables contact auto backup. runMonitorOnAContactChange starts the monitor, adds a contact,
 * then finds the job watching the contacts URI and runs its service with the new raw contact as
 * the triggering URI.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import com.birbit.android.jobqueue.JobManager
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.ContactApi
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.ContactMonitorManager
import net.landevan.libpersonal.personalScope
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Scope
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class ContactMonitorTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Built in setUp, after the device stubs are installed.
   */
  private lateinit var scope: Scope

  @Before fun setUp() {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    scope = personalScope(app, server.url()).apply {
      installModules(ContactLibraryModule(), object : Module() {
        init { bind(IAccountInfo::class.java).toInstance(AccountInfo("com.example.cloudstorage") { "alice" }) }
      })
    }
    openDatabases(app)
    offMainThread { scope.signIn() }
    scope.getInstance(BackupPreferenceModel::class.java).isContactAutoBackupEnabled = true
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Starts monitoring, changes the phone's contacts and runs the monitor's job as the system runs it on that change. */
  private fun runMonitorOnAContactChange(): ContactMonitorJobService {
    scope.getInstance(ContactMonitorManager::class.java).start()
    // The returned raw contact id goes into the URI that the job receives as its trigger.
    val raw = DeviceStubs.addContact(app, "Ann Lee", "+15550001")
    // Other jobs may be pending; exactly one must watch Contacts.CONTENT_URI.
    val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
        .single { info -> info.triggerContentUris?.any { it.uri == ContactsContract.Contacts.CONTENT_URI } == true }
    val service = Robolectric.buildService(Class.forName(job.service.className) as Class<ContactMonitorJobService>).create().get()
    // The URI and authority arrays are the trigger data a content-URI job gets from the system:
    // here, the new raw contact under the contacts authority.
    service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false,
        arrayOf<Uri>(Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, "$raw")), arrayOf(ContactsContract.AUTHORITY), null))
    return service
  }

  @Test fun aChangedContactIsBackedUpToTheServer() {
    runMonitorOnAContactChange()
    val api = scope.getInstance(ContactApi::class.java)
    val deadline = System.currentTimeMillis() + 30_000
    var active = 0
    // Polls every 200 ms, running main-looper work first, until the server lists an active contact
    // or 30 s pass; only one contact was added, so 1 is expected.
    while (active == 0 && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      active = offMainThread { api.getActiveContacts().blockingGet().activeContacts.size }
    }
    assertEquals(1, active)
  }

  /** A change during a contact restore queues no backup: the job asks to run again later. */
  @Test fun aChangeDuringARestoreIsLeftForALaterRun() {
    // The restore is requested before the monitor runs, so the job meets it in progress.
    scope.getInstance(TransferTaskStatusModel::class.java).requestRestore()
    val service = runMonitorOnAContactChange()
    // Robolectric's ShadowJobService records the reschedule flag given to jobFinished, so true
    // means the job finished asking to run again.
    assertTrue(shadowOf(service).isRescheduleNeeded)
    assertEquals(0, offMainThread { scope.getInstance(JobManager::class.java).count() })
  }
}
