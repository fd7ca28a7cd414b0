/*
 * Tests SimImportInteractor against stubbed SIM and phone contacts. setUp installs the device
 * stubs with two SIM entries. The interactor is built lazily, from a scope with the contacts
 * library module and a bound account, so each test's permission changes happen before it exists.
 * The tests check that an import copies each SIM entry's name and number, that a second import
 * after a new SIM entry adds only that entry, and that nothing is written without the read
 * permission.
 */
package net.landevan.libpersonal.features.contacts.interactors

import android.Manifest
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.server.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class SimImportTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  // The app installs the contacts library's module beside libpersonal's; the wizard asks it for the interactor.
  private val importer by lazy {
    personalScope(app, server.url()).apply {
      installModules(ContactLibraryModule(), object : Module() {
        init { bind(IAccountInfo::class.java).toInstance(AccountInfo("com.example.cloudstorage") { "alice" }) }
      })
    }.getInstance(SimImportInteractor::class.java)
  }

  @Before fun setUp() {
    DeviceStubs.install(app)
    DeviceStubs.addSimContact(app, "Sim Ann", "+15550201")
    DeviceStubs.addSimContact(app, "Sim Bob", "+15550202")
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Name and number of each phone contact, by raw contact. */
  private fun phoneContacts(): Set<Pair<String, String>> {
    // Reads the raw contact id, mimetype and DATA1 column of every data row, to be grouped per raw
    // contact below.
    val rows = app.contentResolver.query(Data.CONTENT_URI, arrayOf(Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1), null, null, null)!!
        .use { generateSequence { if (it.moveToNext()) Triple(it.getLong(0), it.getString(1), it.getString(2)) else null }.toList() }
    // Each raw contact must have exactly one name row and one phone row, or single throws; the
    // result pairs the name with the number.
    return rows.groupBy { it.first }.values.map { data ->
      data.single { it.second == StructuredName.CONTENT_ITEM_TYPE }.third to data.single { it.second == Phone.CONTENT_ITEM_TYPE }.third
    }.toSet()
  }

  /**
   * Counts raw contact rows, so duplicates from a repeated import would show up even though
   * phoneContacts returns a set.
   */
  private fun rawContactCount() = app.contentResolver.query(RawContacts.CONTENT_URI, null, null, null, null)!!.use { it.count }

  @Test fun importsTheSimsPhoneBookIntoThePhonesContacts() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    offMainThread { importer.importContacts() }
    assertEquals(setOf("Sim Ann" to "+15550201", "Sim Bob" to "+15550202"), phoneContacts())
  }

  /** Entries already imported from this SIM keep their contact: a second import adds only the new entry. */
  @Test fun aSecondImportAddsOnlyTheSimsNewEntries() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    offMainThread { importer.importContacts() }
    DeviceStubs.addSimContact(app, "Sim Cleo", "+15550203")
    offMainThread { importer.importContacts() }
    // Three rows rather than five shows that the first two entries were not inserted again.
    assertEquals(3, rawContactCount())
    assertEquals(setOf("Sim Ann", "Sim Bob", "Sim Cleo"), phoneContacts().map { it.first }.toSet())
  }

  @Test fun importsNothingWithoutTheContactsPermission() {
    // Only the read permission is denied and nothing is granted, so the import must add no raw
    // contact.
    shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
    offMainThread { importer.importContacts() }
    assertEquals(0, rawContactCount())
  }
}
