/*
 * Runs libsms in a scope built as the app builds it, against a local server and the device stubs.
 * The first test reads the seeded conversations, backs their messages up as JSON, then reinstalls
 * the stubs so the phone is empty, adds back one message and restores the rest from the server.
 * The second shows the display-name resolver only names numbers after READ_CONTACTS is granted and
 * a reload. The third checks the SMS role request and that restoring the previous default app
 * posts an event carrying it.
 */
package net.landevan.libsms

import android.Manifest
import com.fasterxml.jackson.databind.ObjectMapper
import device.stubs.DeviceStubs
import java.util.concurrent.TimeUnit
import net.landevan.appScope
import net.landevan.closeAppScope
import net.landevan.libapi.api.SmsApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libapi.userDevice
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.sms.mappers.CachedDaoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.DtoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.SmsEntityToModelMapper
import net.landevan.libpersonal.features.sms.mappers.SmsModelDtoMapper
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.di.SmsLibraryModule
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.helpers.SmsHelper
import net.landevan.server.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony.ShadowSms
import toothpick.Scope

@RunWith(RobolectricTestRunner::class)
class LibSmsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private lateinit var scope: Scope

  /** libsms as the app joins it: its module and registry next to libapi's and libcommon's. */
  @Before fun setUp() {
    // Stubs go in before the scope is built.
    DeviceStubs.install(app)
    scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), SmsLibraryModule())
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun <T> get(type: Class<T>): T = scope.getInstance(type)

  @Test fun readsTwoConversationsBacksThemUpAndRestoresThemOntoAnEmptyPhone() {
    DeviceStubs.seed(app)
    val local = get(LocalSmsSource::class.java)

    val conversations = local.getConversations().blockingFirst().associateBy { it.address }
    assertEquals(setOf("+15550101", "+15550104"), conversations.keys)
    assertEquals(2L, conversations.getValue("+15550101").messages)
    // That number has no contact even with the permission (see the resolver test), so its display
    // name is the number itself.
    assertEquals("+15550104", conversations.getValue("+15550104").displayName)
    assertEquals("Your code is 1234", conversations.getValue("+15550104").lastConversation)
    assertEquals(3L, local.countMessages().blockingFirst())
    // Two of the three messages belong to the first number.
    assertEquals(2L, local.countMessagesForAddresses(listOf("+15550101")).blockingFirst())

    // The backup as SmsBackupTask sends it: the selected conversations' messages, as JSON, to add_sms.
    get(LoginUseCase::class.java).login("alice", "alice-secret").skip(1).blockingFirst()
    // The login's first emission is skipped and the second awaited; the uuid is set before
    // userDevice() is called on this session.
    val session = get(ISessionModel::class.java).apply { uuid = "phone-1" }
    val phone = local.loadMessagesForAddresses(conversations.keys.toList()).blockingFirst()
    val json = get(ObjectMapper::class.java).writeValueAsString(phone.map(SmsModelDtoMapper()::map))
    assertEquals(200, get(SmsApiService::class.java).saveAll(session.userDevice(), json).blockingGet().code)

    val remote = get(RemoteSmsSource::class.java)
    // Compared as sets of keys, so order and duplicates do not matter.
    assertEquals(phone.map { it.key }.toSet(), remote.sms.blockingFirst().map { it.key }.toSet())
    val stored = remote.getDeviceSms(session.userDevice()).blockingFirst()

    // An empty phone that already holds one of the messages gets only the other two.
    DeviceStubs.install(app)
    val kept = phone.first { it.body == "Yes, at noon." }
    DeviceStubs.addSms(app, kept.address, kept.body!!, kept.date * 1000, kept.type)
    val progress = mutableListOf<Long>()
    local.setRestoreProgressListener { position, _ -> progress += position }
    // Each server row goes DTO to cached DAO to entity to model before restoring.
    local.restoreMessages(stored.map { SmsEntityToModelMapper().map(CachedDaoSmsMapper().map(DtoSmsMapper().map(it))) })

    // Only two messages are written, as one is already present, so the listener sees positions 1
    // and 2.
    assertEquals(listOf(1L, 2L), progress)
    // Sorted by key, the phone after the restore holds exactly the messages read before the
    // backup.
    assertEquals(phone.sortedBy { it.key }, local.getAllMessages().sortedBy { it.key })
  }

  @Test fun theResolverNamesNumbersOnlyWithTheContactsPermission() {
    DeviceStubs.seed(app)
    val resolver = get(ContactDisplayNameResolver::class.java)
    resolver.loadContacts()
    // Without READ_CONTACTS no name is found and the resolver gives an empty string.
    assertEquals("", resolver.getDisplayName("+15550101"))

    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    // The permission counts only after loadContacts runs again.
    resolver.loadContacts()
    assertEquals("Anna Berg", resolver.getDisplayName("+15550101"))
    assertEquals("", resolver.getDisplayName("+15550104"))
    resolver.clear()
    assertEquals("", resolver.getDisplayName("+15550101"))
  }

  @Test fun theHelperAsksForTheSmsRoleAndLaterRestoresThePreviousDefault() {
    ShadowSms.setDefaultSmsPackage("com.example.messages")
    val helper = get(SmsHelper::class.java)
    val intent = helper.getSmsDialogIntent()
    // From Android 10 the role manager's request for the SMS role.
    assertEquals(android.app.role.RoleManager.ROLE_SMS, intent.getStringExtra(android.content.Intent.EXTRA_ROLE_NAME))
    assertFalse(helper.isDefaultSmsApp())

    ShadowSms.setDefaultSmsPackage(app.packageName)
    assertTrue(get(SmsHelper::class.java).isDefaultSmsApp())
    // toFuture subscribes now, before restoreDefaultSmsApp posts the event, and get() fails if
    // none arrives within 5 s.
    val restored = get(RxBus::class.java).observe(this, RestoreDefaultSmsApplicationEvent::class.java).firstOrError().timeout(5, TimeUnit.SECONDS).toFuture()
    get(SmsHelper::class.java).restoreDefaultSmsApp()
    // The event carries the package that was default before this app.
    assertEquals("com.example.messages", restored.get().defaultSmsApp)
  }
}
