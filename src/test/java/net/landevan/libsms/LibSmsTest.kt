package net.landevan.libsms

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Telephony
import android.telephony.TelephonyManager
import com.fasterxml.jackson.databind.ObjectMapper
import device.stubs.DeviceStubs
import java.net.URI
import java.util.concurrent.TimeUnit
import net.landevan.libapi.OkHttpBuilderInterceptor
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.api.SmsApiService
import net.landevan.libapi.di.ApiLibraryModule
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.session.setup
import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libapi.userDevice
import net.landevan.libcommon.BuildInfo
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.annotations.qualifiers.UserAgent
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.di.CommonLibraryModule
import net.landevan.libcommon.network.Endpoint
import net.landevan.libcommon.session.DeviceInfoProvider
import net.landevan.libcommon.session.SessionInfo
import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.features.sms.mappers.CachedDaoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.DtoSmsMapper
import net.landevan.libpersonal.features.sms.mappers.SmsEntityToModelMapper
import net.landevan.libpersonal.features.sms.mappers.SmsModelDtoMapper
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.di.SmsLibraryModule
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.helpers.SmsHelper
import net.landevan.server.CloudServer
import okhttp3.OkHttpClient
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
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistryLocator

@RunWith(RobolectricTestRunner::class)
class LibSmsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private lateinit var scope: Scope

  /** libsms as the app joins it: its module and registry next to libapi's and libcommon's. */
  @Before fun setUp() {
    DeviceStubs.install(app)
    Toothpick.setConfiguration(Configuration.forProduction().disableReflection())
    FactoryRegistryLocator.setRootRegistry(net.landevan.libapi.FactoryRegistry().apply { addChildRegistry(FactoryRegistry()) })
    MemberInjectorRegistryLocator.setRootRegistry(net.landevan.libapi.MemberInjectorRegistry().apply { addChildRegistry(MemberInjectorRegistry()) })
    scope = Toothpick.openScope(app)
    scope.installModules(CommonLibraryModule(), ApiLibraryModule(), SmsLibraryModule(), object : Module() {
      init {
        val uri = URI(server.url())
        bind(Application::class.java).toInstance(app)
        bind(ContentResolver::class.java).toInstance(app.contentResolver)
        bind(TelephonyManager::class.java).toInstance(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        bind(ConnectivityManager::class.java).toInstance(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        bind(Endpoint::class.java).toInstance(object : Endpoint {
          override val port = uri.port
          override val protocol: String = uri.scheme
          override val path: String = uri.host
          override val url = server.url()
          override val name = "test"
        })
        bind(BuildInfo::class.java).toInstance(BuildInfo("release", false))
        bind(PinningConfiguration::class.java).toInstance(PinningConfiguration("storage.example", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="))
        bind(String::class.java).withName(UserAgent::class.java).toInstance("cloud-test")
        bind(OkHttpBuilderInterceptor::class.java).toInstance(object : OkHttpBuilderInterceptor {
          override fun configure(builder: OkHttpClient.Builder) {}
        })
        bind(SupportedLogin::class.java).toInstance(object : SupportedLogin {
          override fun isSupported() = false
          override fun isAvailable() = false
        })
        bind(DeviceInfoProvider::class.java).toInstance(object : DeviceInfoProvider {
          override fun getDeviceId() = "device"
        })
        bind(SessionManager::class.java).toInstance(object : SessionManager {
          override fun isLoggedIn() = true
          override fun login(sessionInfo: SessionInfo) = scope.getInstance(ISessionModel::class.java).setup(sessionInfo)
          override fun restoreSession() {}
          override fun isMobileLoginEnabled() = false
          override fun logout() {}
          override fun clearSession() = scope.getInstance(ISessionModel::class.java).clear()
        })
      }
    })
  }

  @After fun tearDown() {
    server.stop()
    Toothpick.reset()
    Toothpick.setConfiguration(Configuration.forDevelopment())
  }

  private fun <T> get(type: Class<T>): T = scope.getInstance(type)

  @Test fun readsTwoConversationsBacksThemUpAndRestoresThemOntoAnEmptyPhone() {
    DeviceStubs.seed(app)
    val local = get(LocalSmsSource::class.java)

    val conversations = local.getConversations().blockingFirst().associateBy { it.address }
    assertEquals(setOf("+15550101", "+15550104"), conversations.keys)
    assertEquals(2L, conversations.getValue("+15550101").messages)
    assertEquals("+15550104", conversations.getValue("+15550104").displayName)
    assertEquals("Your code is 1234", conversations.getValue("+15550104").lastConversation)
    assertEquals(3L, local.countMessages().blockingFirst())
    assertEquals(2L, local.countMessagesForAddresses(listOf("+15550101")).blockingFirst())

    // The backup as SmsBackupTask sends it: the selected conversations' messages, as JSON, to add_sms.
    get(LoginUseCase::class.java).login("alice", "alice-secret").skip(1).blockingFirst()
    val session = get(ISessionModel::class.java).apply { uuid = "phone-1" }
    val phone = local.loadMessagesForAddresses(conversations.keys.toList()).blockingFirst()
    val json = get(ObjectMapper::class.java).writeValueAsString(phone.map(SmsModelDtoMapper()::map))
    assertEquals(200, get(SmsApiService::class.java).saveAll(session.userDevice(), json).blockingGet().code)

    val remote = get(RemoteSmsSource::class.java)
    assertEquals(phone.map { it.key }.toSet(), remote.sms.blockingFirst().map { it.key }.toSet())
    val stored = remote.getDeviceSms(session.userDevice()).blockingFirst()

    // An empty phone that already holds one of the messages gets only the other two.
    DeviceStubs.install(app)
    val kept = phone.first { it.body == "Yes, at noon." }
    DeviceStubs.addSms(app, kept.address, kept.body!!, kept.date * 1000, kept.type)
    val progress = mutableListOf<Long>()
    local.setRestoreProgressListener { position, _ -> progress += position }
    local.restoreMessages(stored.map { SmsEntityToModelMapper().map(CachedDaoSmsMapper().map(DtoSmsMapper().map(it))) })

    assertEquals(listOf(1L, 2L), progress)
    assertEquals(phone.sortedBy { it.key }, local.getAllMessages().sortedBy { it.key })
  }

  @Test fun theResolverNamesNumbersOnlyWithTheContactsPermission() {
    DeviceStubs.seed(app)
    val resolver = get(ContactDisplayNameResolver::class.java)
    resolver.loadContacts()
    assertEquals("", resolver.getDisplayName("+15550101"))

    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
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
    assertEquals(app.packageName, intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME))
    assertFalse(helper.isDefaultSmsApp())

    ShadowSms.setDefaultSmsPackage(app.packageName)
    assertTrue(get(SmsHelper::class.java).isDefaultSmsApp())
    val restored = get(RxBus::class.java).observe(this, RestoreDefaultSmsApplicationEvent::class.java).firstOrError().timeout(5, TimeUnit.SECONDS).toFuture()
    get(SmsHelper::class.java).restoreDefaultSmsApp()
    assertEquals("com.example.messages", restored.get().defaultSmsApp)
  }
}
