package net.landevan.libpersonal.features.backup

import android.Manifest
import android.content.ContentUris
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import app.di.providers.SharedPreferencesProvider
import device.stubs.DeviceStubs
import net.landevan.appScope
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDevice
import net.landevan.libapi.userPath
import net.landevan.libpersonal.FactoryRegistry
import net.landevan.libpersonal.MemberInjectorRegistry
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.openDatabases
import net.landevan.libpersonal.messaging.AppResourceProvider
import net.landevan.libpersonal.messaging.NotificationEventSender
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.IPreferenceKeyProvider
import net.landevan.offMainThread
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.config.Module
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ManualBackupTest {
  private val app = RuntimeEnvironment.getApplication()
  private val data = Files.createTempDirectory("cloud-data").toFile()
  private val server = System.setProperty("cloud.data", data.path).let { CloudServer.start(0) }
  private lateinit var session: ISessionModel

  /** What the app's configuration gives libpersonal: the signed-in session's user, device and folders. */
  private inner class TestConfiguration : IConfiguration {
    override fun refresh() {}
    override fun clearCache() {}
    override fun getAuthToken() = ""
    override fun getUsername() = session.username
    override fun getAccountName() = session.username
    override fun getAccountType() = "test"
    override fun getAccountTimeLeft() = ""
    override fun getUserDevice() = session.userDevice()
    override fun getUserPath() = session.userPath()
    override fun getApplicationCacheDir(): File = app.cacheDir
    override fun getApplicationStoragePath(): File = app.filesDir
    override fun getApplicationDirectory(): String = app.filesDir.path
    override fun getServerOffset() = 0L
    override fun isFirstLogin() = false
    override fun getExternalStoragePath(): String = Environment.getExternalStorageDirectory().path
    override fun isContactSyncEnabled() = false
    override fun getLastContactBackup() = 0L
  }

  /** An app-side interface whose calls all answer the plain value of their type ("", 0, false, null). */
  private fun <T> Module.bindPlain(type: Class<T>) =
      bind(type).toInstance(type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        mapOf(String::class.java to "", java.lang.Boolean.TYPE to false, Integer.TYPE to 0, java.lang.Long.TYPE to 0L)[method.returnType]
      }))

  @After fun tearDown() {
    server.stop()
    System.clearProperty("cloud.data")
    data.deleteRecursively()
    closeAppScope()
  }

  @Test fun backsUpAPhotoOfTheMediaStoreEncryptedToTheServer() {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    val id = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_1.jpg", plain))
    val scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), PersonalLibraryModule(), object : Module() {
      init {
        bind(IConfiguration::class.java).toInstance(TestConfiguration())
        bind(SharedPreferences::class.java).toProviderInstance(SharedPreferencesProvider(app, null))
        listOf(CloudPreferenceManager::class.java, IPreferenceKeyProvider::class.java, INotificationService::class.java,
            AppResourceProvider::class.java, ChannelNameProvider::class.java, NotificationEventSender::class.java,
            IServiceStarter::class.java).forEach { bindPlain(it) }
      }
    })
    openDatabases(app)
    session = offMainThread { scope.signIn() }
    assertEquals(1, offMainThread { scope.getInstance(PhotoScanner::class.java).scan(listOf(id)).blockingGet() })

    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(id)) }

    val api = scope.getInstance(CloudApiService::class.java)
    val deadline = System.currentTimeMillis() + 30_000
    var photos = emptyList<RemotePhoto>()
    while (photos.isEmpty() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      photos = offMainThread { api.browse(0, 100).blockingFirst().photos }
    }
    val md5 = MessageDigest.getInstance("MD5").digest(plain).joinToString("") { "%02x".format(it) }
    assertEquals(listOf(md5), photos.map { it.md5 })
    val stored = File(data, "blobs").listFiles()!!.single()
    assertFalse(stored.readBytes().contentEquals(plain))
  }
}
