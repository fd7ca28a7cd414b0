package net.landevan.libpersonal.features.sms

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Telephony
import com.birbit.android.jobqueue.JobManager
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.personalScope
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.di.SmsLibraryModule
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
import org.robolectric.shadows.ShadowTelephony.ShadowSms

@RunWith(RobolectricTestRunner::class)
class SmsJobsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Runs the main looper until [done] holds and the job queue is empty, for at most 30 s. */
  private fun waitFor(jobs: JobManager, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while ((!done() || offMainThread { jobs.count() } > 0) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
    }
  }

  /**
   * The selected one of two conversations is backed up by the SMS backup job (run again after a refused upload),
   * wiped off the phone and brought back by the SMS restore job; the other conversation stays off the server.
   */
  @Test fun backsUpTheSelectedConversationAndRestoresItOntoTheEmptiedPhone() {
    DeviceStubs.install(app)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    DeviceStubs.addSms(app, "+15550101", "Lunch tomorrow?", 1_700_000_000_000, Telephony.Sms.MESSAGE_TYPE_INBOX)
    DeviceStubs.addSms(app, "+15550101", "Yes, at noon.", 1_700_000_060_000, Telephony.Sms.MESSAGE_TYPE_SENT)
    DeviceStubs.addSms(app, "+15550104", "Your code is 1234", 1_700_000_120_000, Telephony.Sms.MESSAGE_TYPE_INBOX)
    val scope = personalScope(app, server.url()).apply { installModules(SmsLibraryModule()) }
    openDatabases(app)
    offMainThread { scope.signIn() }
    val local = scope.getInstance(LocalSmsSource::class.java)
    val selected = local.getAllMessages().filter { it.address == "+15550101" }
    val jobs = scope.getInstance(JobManager::class.java)
    val conversations = listOf("+15550101")

    // The server refuses the first upload: the failed run is run again and the messages get there.
    server.refuseUploads.set(1)
    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupConversations(conversations) }

    val remote = scope.getInstance(RemoteSmsSource::class.java)
    val onServer = { offMainThread { remote.sms.blockingFirst().map { it.key }.toSet() } }
    waitFor(jobs) { onServer().size == 2 }
    assertEquals(selected.map { it.key }.toSet(), onServer())

    // The phone loses its messages; this app becomes the default SMS app, as the restore screen (DeviceRestoreUseCaseImpl)
    // requires before it queues the cached conversation and starts the SMS restore, as done here.
    DeviceStubs.install(app)
    ShadowSms.setDefaultSmsPackage(app.packageName)
    val repository = scope.getInstance(SmsRepository::class.java)
    offMainThread {
      assertEquals(2, repository.getRemoteCount().blockingGet())
      repository.backupToRestore(conversations)
      scope.getInstance(DataRestoreInteractor::class.java).restoreSms()
    }

    waitFor(jobs) { local.getAllMessages().size == 2 }
    assertEquals(selected.sortedBy { it.key }, local.getAllMessages().sortedBy { it.key })
  }
}
