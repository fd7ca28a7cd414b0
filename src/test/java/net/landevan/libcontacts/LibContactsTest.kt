/*
 * Runs the contacts library against a local CloudServer and the provider data set up by
 * DeviceStubs. Contacts are written as vCards, uploaded, listed back from the server, restored
 * onto the phone, and changed afterwards. setUp builds the application scope with this package's
 * registries, ContactLibraryModule and an account-info binding, then signs in; the returned
 * session gives the upload path. backUp follows the app's order: ensure the account exists, clear
 * the repository cache, write the vCard file, flush, then upload. Restore runs asynchronously, so
 * the first case polls the provider until the names appear.
 */
package net.landevan.libcontacts

import android.content.ContentValues
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import device.stubs.DeviceStubs
import net.landevan.appScope
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.api.ContactApi
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libcommon.ProgressCounter
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libcontacts.status.RestoreStatus
import net.landevan.server.CloudServer
import net.landevan.offMainThread
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.config.Module
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibContactsTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Port 0 lets the server choose a free port; its URL goes into the scope.
   */
  private val server = CloudServer.start(0)
  private lateinit var scope: Scope
  private lateinit var session: ISessionModel

  @Before fun setUp() {
    DeviceStubs.install(app)
    scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), ContactLibraryModule(),
        object : Module() {
          init { bind(IAccountInfo::class.java).toInstance(AccountInfo("com.example.cloudstorage") { "alice" }) }
        })
    session = scope.signIn()
  }

  @After fun tearDown() {
    server.stop()
    // The server stops before the scope closes.
    closeAppScope()
  }

  /**
   * A getter, so each use resolves the repository from the current scope.
   */
  private val repository get() = scope.getInstance(ContactRepository::class.java)

  /** The contacts backup as the app runs it: the phone's contacts as vCards, uploaded to the contacts folder. */
  private fun backUp(): String {
    scope.getInstance(AppAccountManager::class.java).createAccountIfNeeded()
    // Clearing the cache makes the repository read the provider afresh.
    val repository = repository.apply { clearCache() }
    val file = File(app.cacheDir, "contacts.vcf")
    // writeAsync gets the target file, the stream of contacts and the lookup of cloud ids.
    // blockingGet waits until the file is written.
    scope.getInstance(VCardWriter::class.java).writeAsync(file, repository.observeContacts(), repository::getCloudIdsForContacts)
        .blockingGet()
    repository.flush()
    // The interrupt checker given here does nothing. The file goes to the contacts folder under
    // the signed-in user's path.
    scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
        .upload(file, session.userPath() + "/contacts/", true, ProgressListener { _, _ -> })
    // The file's text is returned so callers can count its vCards.
    return file.readText()
  }

  /**
   * Returns one raw contact's numbers as a set. The sequence ends when moveToNext fails, and use
   * closes the cursor.
   */
  private fun phoneNumbersOf(rawContactId: Long) = app.contentResolver.query(Data.CONTENT_URI, arrayOf(Phone.NUMBER),
      "${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ?", arrayOf("$rawContactId", Phone.CONTENT_ITEM_TYPE), null)!!
      .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet() }

  /**
   * Maps display name to raw contact id. If two rows share a name, toMap keeps the later id.
   */
  private fun phoneNames() = app.contentResolver.query(Data.CONTENT_URI, arrayOf(StructuredName.DISPLAY_NAME, Data.RAW_CONTACT_ID),
      "${Data.MIMETYPE} = ?", arrayOf(StructuredName.CONTENT_ITEM_TYPE), null)!!
      .use { generateSequence { if (it.moveToNext()) it.getString(0) to it.getLong(1) else null }.toMap() }

  @Test fun backsUpTwoContactsAndRestoresThemOntoAnEmptyPhone() = offMainThread {
    val ann = DeviceStubs.addContact(app, "Ann Lee", "+15550001", "ann@example.com")
    // Adds a second, work number to the first contact, so backup and restore must carry both
    // numbers.
    app.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
      put(Data.RAW_CONTACT_ID, ann)
      put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
      put(Phone.NUMBER, "+15550009")
      put(Phone.TYPE, Phone.TYPE_WORK)
    })
    DeviceStubs.addContact(app, "Bob Stone", "+15550002")
    // a contact with no name, number or any other data has nothing to back up
    app.contentResolver.insert(RawContacts.CONTENT_URI, ContentValues())

    val vCards = backUp()
    // Two vCards means the empty raw contact was left out.
    assertEquals(2, Regex("BEGIN:VCARD").findAll(vCards).count())

    // The server's view of the contacts, from getContacts2(0), keyed by full name.
    val remote = scope.getInstance(RemoteContactDataSource::class.java).getContacts2(0).blockingFirst()
        .associateBy { it.fullName }
    assertEquals(setOf("Ann Lee", "Bob Stone"), remote.keys)
    assertEquals(setOf("+15550001", "+15550009"), remote.getValue("Ann Lee").contactNumber.map { it.num }.toSet())
    assertEquals("ann@example.com", remote.getValue("Ann Lee").mailAddresses.single().email)

    DeviceStubs.install(app)
    scope.getInstance(AppAccountManager::class.java).createAccountIfNeeded()
    repository.clearCache()
    // The ids the server holds as active drive the restore and size the progress counter below.
    val ids = scope.getInstance(ContactApi::class.java).getActiveContacts().blockingGet().activeContacts
    repository.restoreContacts(ids, RestoreStatus(), ProgressCounter(ids.size.toLong()))
    // Polls every 50 ms for up to 10 s until two names exist. After the deadline, the assertions
    // report whatever was restored.
    val deadline = System.currentTimeMillis() + 10_000
    while (phoneNames().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)

    val restored = phoneNames()
    assertEquals(setOf("Ann Lee", "Bob Stone"), restored.keys)
    // Restored numbers are matched through the raw contact id looked up from each name.
    assertEquals(setOf("+15550001", "+15550009"), phoneNumbersOf(restored.getValue("Ann Lee")))
    assertEquals(setOf("+15550002"), phoneNumbersOf(restored.getValue("Bob Stone")))
  }

  @Test fun aContactChangedOnThePhoneIsFoundChanged() = offMainThread {
    val ann = DeviceStubs.addContact(app, "Ann Lee", "+15550001")
    DeviceStubs.addContact(app, "Bob Stone", "+15550002")
    backUp()
    // Straight after a backup, no contact counts as modified.
    assertEquals(0L, repository.getCountOfModifiedContacts().blockingGet())

    // Changing the stored number directly in the provider must mark exactly that one contact as
    // modified.
    app.contentResolver.update(Data.CONTENT_URI, ContentValues().apply { put(Phone.NUMBER, "+15550003") },
        "${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ?", arrayOf("$ann", Phone.CONTENT_ITEM_TYPE))
    assertEquals(1L, repository.getCountOfModifiedContacts().blockingGet())
  }
}
