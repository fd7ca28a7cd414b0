/*
 * Builds the application Toothpick scope that libpersonal's cases run in. It combines appScope,
 * this package's registries and PersonalLibraryModule with a module supplying what the app layer
 * binds. TestConfiguration answers identity and folder questions from the ISessionModel it
 * resolves on each call, so it follows whichever session the scope holds when asked. System
 * services come from the Robolectric application, and the playback types get real implementations.
 * The remaining app-side interfaces are dynamic proxies that return a plain value for every call.
 */
package net.landevan.libpersonal

import android.app.Application
import android.app.NotificationManager
import android.content.res.Resources
import android.media.AudioManager
import android.content.SharedPreferences
import android.os.Environment
import app.di.providers.SharedPreferencesProvider
import net.landevan.appScope
import net.landevan.cloud.configuration.resources.AudioServiceResourceProviderImpl
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDevice
import net.landevan.libapi.userPath
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.libpersonal.features.audioplayback.AudioServiceResourceProvider
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractorImpl
import net.landevan.libpersonal.messaging.AppResourceProvider
import net.landevan.libpersonal.messaging.NotificationEventSender
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.IPreferenceKeyProvider
import toothpick.Scope
import toothpick.config.Module
import java.io.File
import java.lang.reflect.Proxy

/** What the app's configuration gives libpersonal: the signed-in session's user, device and folders. */
private class TestConfiguration(private val app: Application, private val session: () -> ISessionModel) : IConfiguration {
  override fun refresh() {}
  override fun clearCache() {}
  override fun getAuthToken() = ""
  override fun getFileProviderAuthority() = "com.example.cloudapp.fileprovider"
  /**
   * The session is read on every call rather than captured, so a sign-in made after the scope is
   * built is seen.
   */
  override fun getUsername() = session().username
  override fun getAccountName() = session().username
  override fun getAccountType() = "test"
  override fun getAccountTimeLeft() = ""
  override fun getUserDevice() = session().userDevice()
  /**
   * Derived from the current session, like the user and device above.
   */
  override fun getUserPath() = session().userPath()
  /**
   * These are the Robolectric application's own cache and files directories.
   */
  override fun getApplicationCacheDir(): File = app.cacheDir
  override fun getApplicationStoragePath(): File = app.filesDir
  override fun getApplicationDirectory(): String = app.filesDir.path
  override fun getServerOffset() = 0L
  override fun isFirstLogin() = false
  /**
   * Uses the platform's external storage directory as Robolectric provides it.
   */
  override fun getExternalStoragePath(): String = Environment.getExternalStorageDirectory().path
  override fun isContactSyncEnabled() = false
  override fun getLastContactBackup() = 0L
}

/** An app-side interface whose calls all answer the plain value of their type ("", 0, false, null). */
private fun <T> Module.bindPlain(type: Class<T>) =
    bind(type).toInstance(type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
      mapOf(String::class.java to "", java.lang.Boolean.TYPE to false, Integer.TYPE to 0, java.lang.Long.TYPE to 0L)[method.returnType]
    }))

/** libpersonal's module and registries in the app scope, with the bindings the app layer gives it. */
fun personalScope(app: Application, serverUrl: String): Scope {
  // lateinit lets the configuration's lambda name the scope before appScope returns. The lambda
  // reads it only when called, which is after the assignment below.
  lateinit var scope: Scope
  scope = appScope(app, serverUrl, listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), PersonalLibraryModule(), object : Module() {
    init {
      bind(IConfiguration::class.java).toInstance(TestConfiguration(app) { scope.getInstance(ISessionModel::class.java) })
      // A provider instance rather than a plain instance, so the preferences are produced through
      // SharedPreferencesProvider when requested.
      bind(SharedPreferences::class.java).toProviderInstance(SharedPreferencesProvider(app, null))
      // The system services the app's smoothie module gives, and the app's playback bindings.
      bind(AudioManager::class.java).toInstance(app.getSystemService(AudioManager::class.java))
      bind(NotificationManager::class.java).toInstance(app.getSystemService(NotificationManager::class.java))
      bind(Resources::class.java).toInstance(app.resources)
      bind(AudioServiceResourceProvider::class.java).toInstance(AudioServiceResourceProviderImpl())
      // Bound to the class, so the scope constructs the interactor and fills its own injections.
      bind(PlayAudioInteractor::class.java).to(PlayAudioInteractorImpl::class.java)
      // Each of these gets a proxy from bindPlain. A String method answers "", boolean false, int
      // 0, long 0, and any other return type null. toString and hashCode go through the same
      // handler, giving "" and 0.
      listOf(CloudPreferenceManager::class.java, IPreferenceKeyProvider::class.java, INotificationService::class.java,
          AppResourceProvider::class.java, ChannelNameProvider::class.java, NotificationEventSender::class.java,
          IServiceStarter::class.java).forEach { bindPlain(it) }
    }
  })
  // The returned scope is the one the configuration's lambda resolves the session from.
  return scope
}
