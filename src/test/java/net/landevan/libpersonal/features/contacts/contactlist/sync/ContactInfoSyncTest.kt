/*
 * Tests the sync of the saved contacts list against a local CloudServer. setUp builds the scope
 * with the contacts library module and a bound account, opens the databases and signs in. Each
 * test uploads a vCard file through EncryptedUploadHelper, as the phone's backup would. sync then
 * starts ContactInfoSyncService by hand and polls ContactSyncStatusProvider until the sync is done
 * or fails, and savedContacts reads the list back through ContactCacheRepository. The tests cover
 * a first fill, a later sync that drops a contact marked deleted, and a sync after the local list
 * was cleared.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import android.os.Looper
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSource
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.personalScope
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
import toothpick.Scope
import toothpick.config.Module
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContactInfoSyncTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Assigned in setUp, so each test gets a scope bound to its own server.
   */
  private lateinit var scope: Scope

  @Before fun setUp() {
    scope = personalScope(app, server.url()).apply {
      installModules(ContactLibraryModule(), object : Module() {
        init { bind(IAccountInfo::class.java).toInstance(AccountInfo("com.example.cloudstorage") { "alice" }) }
      })
    }
    openDatabases(app)
    offMainThread { scope.signIn() }
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * Builds one vCard 3.0 entry with CRLF line endings, an X-RELATED line that carries the cloud id
   * and the account, one TEL line per number and, when deleted, an X-DELETED:1 line. For example,
   * card(id, "G", "F", "1") yields N:F;G;;;, FN:G F and TEL;TYPE=CELL:1.
   */
  private fun card(cloudId: String, given: String, family: String, vararg numbers: String, deleted: Boolean = false) =
      (listOf("BEGIN:VCARD", "VERSION:3.0", "X-RELATED:$cloudId:com.example.cloudstorage:alice", "N:$family;$given;;;",
          "FN:$given $family") + numbers.map { "TEL;TYPE=CELL:$it" } + (if (deleted) listOf("X-DELETED:1") else emptyList()) +
          "END:VCARD").joinToString("\r\n", postfix = "\r\n")

  /** Uploads a contacts file from this phone, as the contact backup does. */
  private fun uploadContacts(vararg cards: String) = offMainThread {
    // The cards are concatenated into one file in the cache folder, and each call overwrites that
    // file.
    val file = File(app.cacheDir, "contacts.vcf").apply { writeText(cards.joinToString("")) }
    // The interrupt checker is set to a no-op before the upload, and the file goes to the user's
    // path plus /contacts/ with contact set to true.
    scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }.upload(file, "${scope.getInstance(IConfiguration::class.java).getUserPath()}/contacts/",
        contact = true, callback = ProgressListener { _, _ -> })
  }

  /** Starts the sync as the saved contacts screen does and runs the started service until the sync reports its end. */
  private fun sync() {
    // The status of the sync before is not taken for this one's.
    val status = scope.getInstance(ContactSyncStatusProvider::class.java).apply { value = null }
    scope.getInstance(ContactInfoSyncServiceStarter::class.java).start()
    // The sync's own start (not another service that the upload may have started before it).
    val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ContactInfoSyncService::class.java.name }
    // The service is created and given one start command with startId 1, in place of the start
    // that the system would deliver.
    Robolectric.buildService(ContactInfoSyncService::class.java, intent).create().startCommand(0, 1)
    // Polls every 100 ms for up to 30 seconds until the status reports done or an error. The
    // assertion after the loop fails on an error or a timeout, and the !! throws if no status was
    // ever posted.
    val deadline = System.currentTimeMillis() + 30_000
    do {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idle()
    } while (status.value?.isDone() != true && status.value?.hasError() != true && System.currentTimeMillis() < deadline)
    assertTrue(status.value!!.isDone())
  }

  /** What the saved contacts screen lists: name, device and numbers of each contact. */
  private fun savedContacts() = offMainThread {
    // Empty strings are passed for both filters, and each row's numbers string is split on comma
    // and space into a set.
    scope.getInstance(ContactCacheRepository::class.java).findContacts("", "").blockingGet()
        .map { Triple(it.fullName, it.device, it.numbers.split(", ").toSet()) }
  }

  /**
   * Forty-character cloud ids, each made of one repeated letter, keep the two cards distinct on
   * the server.
   */
  private val ann = card("a".repeat(40), "Ann", "Lee", "+15550001", "+15550002")
  private val bob = card("b".repeat(40), "Bob", "Stone", "+15550003")

  @Test fun theServersSavedContactsFillTheContactList() {
    uploadContacts(ann, bob)
    sync()
    val phone = scope.getInstance(IConfiguration::class.java).getUserDevice()
    assertEquals(listOf(Triple("Ann Lee", phone, setOf("+15550001", "+15550002")), Triple("Bob Stone", phone, setOf("+15550003"))),
        savedContacts())
  }

  /** The next sync takes only the server's changes: a contact deleted there leaves the list. */
  @Test fun aContactDeletedOnTheServerLeavesTheListOnTheNextSync() {
    uploadContacts(ann, bob)
    sync()
    // The card reuses the id of the second contact and sets X-DELETED, so that contact is marked
    // deleted on the server.
    uploadContacts(ann, card("b".repeat(40), "Bob", "Stone", "+15550003", deleted = true))
    sync()
    assertEquals(listOf("Ann Lee"), savedContacts().map { it.first })
  }

  /** A list that no longer counts what the server holds is read again in full. */
  @Test fun aListThatLostContactsIsRebuiltFromTheServer() {
    uploadContacts(ann, bob)
    sync()
    // Clearing the local data source leaves a list that counts fewer contacts than the server
    // holds.
    offMainThread { scope.getInstance(ContactInfoDataSource::class.java).clearAll() }
    sync()
    assertEquals(listOf("Ann Lee", "Bob Stone"), savedContacts().map { it.first })
  }
}
