/*
 * Runs the contact backup and restore jobs end to end against a local CloudServer. The test puts
 * two contacts on the stubbed phone and backs them up through ManualBackupUseCase, then waits
 * until the server lists two active contacts. It then installs the stubs again, hands the server's
 * contacts to ContactsModel and starts the restore through DataRestoreInteractor. waitFor is the
 * shared poll, so each phase ends only when its condition holds and the job queue is empty.
 */
package net.landevan.libpersonal.features.contacts

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import com.birbit.android.jobqueue.JobManager
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.ContactApi
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * Display names of every structured-name data row, collected into a set so that order does not
   * matter; the sequence reads until moveToNext fails, and use closes the cursor.
   */
  private fun phoneNames() = app.contentResolver.query(Data.CONTENT_URI, arrayOf(StructuredName.DISPLAY_NAME),
      "${Data.MIMETYPE} = ?", arrayOf(StructuredName.CONTENT_ITEM_TYPE), null)!!
      .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet() }

  /**
   * Polls every 200 ms, idling the main looper, until done holds and no job is left, or until 30
   * seconds pass. It returns silently on timeout, so the assertions after it report the failure.
   */
  private fun waitFor(jobs: JobManager, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while ((!done() || offMainThread { jobs.count() } > 0) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
    }
  }

  /** The phone's contacts go to the server through the contact backup job and come back through the restore job. */
  @Test fun backsUpThePhonesContactsAndRestoresThemOntoAnEmptyPhone() {
    DeviceStubs.install(app)
    // Contacts permissions and a connected Wi-Fi network are set before any job is queued.
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    DeviceStubs.addContact(app, "Ann Lee", "+15550001", "ann@example.com")
    DeviceStubs.addContact(app, "Bob Stone", "+15550002")
    // The app installs the contacts library's module beside libpersonal's, with the account it names.
    val scope = personalScope(app, server.url()).apply {
      installModules(ContactLibraryModule(), object : Module() {
        init { bind(IAccountInfo::class.java).toInstance(AccountInfo("com.example.cloudstorage") { "alice" }) }
      })
    }
    openDatabases(app)
    offMainThread { scope.signIn() }
    val jobs = scope.getInstance(JobManager::class.java)
    val api = scope.getInstance(ContactApi::class.java)

    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupContacts() }
    // The condition asks the server itself, so it passes only once the backup has reached it.
    waitFor(jobs) { offMainThread { api.getActiveContacts().blockingGet().activeContacts.size } == 2 }
    // Fetched again after the poll, to keep the server's answer for the restore step.
    val active = offMainThread { api.getActiveContacts().blockingGet() }
    assertEquals(2, active.activeContacts.size)

    // The device stubs are installed again before the restore, for the empty phone that the test
    // name describes.
    DeviceStubs.install(app)
    // What the restore screen hands the job: the server's active contacts.
    scope.getInstance(ContactsModel::class.java).apply {
      setActiveContacts(active.activeContacts)
      // The total is set alongside the list, converted to Long.
      totalActiveContacts = active.activeContacts.size.toLong()
    }
    offMainThread { scope.getInstance(DataRestoreInteractor::class.java).restoreContacts() }
    // Done once the phone holds two distinct names and the job queue is empty.
    waitFor(jobs) { phoneNames().size == 2 }
    assertEquals(setOf("Ann Lee", "Bob Stone"), phoneNames())
  }
}
