/*
 * Sets up Toothpick for tests the way the app does. appScope installs the libraries' factory
 * registries, opens the application's scope and binds the platform services, endpoint and session
 * pieces that the library modules expect. Scope.signIn then logs a user in through that scope, and
 * closeAppScope must follow to drop every scope and the reflection-free configuration. The
 * remaining helpers run work on a worker thread and reset process-wide DBFlow and FileProvider
 * state between tests.
 */
package net.landevan

import android.accounts.AccountManager
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import net.landevan.libapi.OkHttpBuilderInterceptor
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.di.ApiLibraryModule
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.session.setup
import net.landevan.libcommon.BuildInfo
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.annotations.qualifiers.ApplicationCache
import net.landevan.libcommon.annotations.qualifiers.UserAgent
import net.landevan.libcommon.di.CommonLibraryModule
import net.landevan.libcommon.network.Endpoint
import net.landevan.libcommon.session.DeviceInfoProvider
import net.landevan.libcommon.session.SessionInfo
import net.landevan.libcommon.session.SessionManager
import okhttp3.OkHttpClient
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration
import toothpick.registries.FactoryRegistry
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistry
import toothpick.registries.MemberInjectorRegistryLocator
import java.net.URI

/**
 * The libraries' modules in one scope with the bindings the app gives them, pointed at the
 * stand-in server at [serverUrl], resolved through the registries without reflection.
 */
fun appScope(app: Application, serverUrl: String, factories: List<FactoryRegistry>, injectors: List<MemberInjectorRegistry>,
             vararg modules: Module): Scope {
  // With reflection off, every injected class needs a factory from the registries set below; a
  // class without one fails to resolve.
  Toothpick.setConfiguration(Configuration.forProduction().disableReflection())
  // The caller's registries are added as children of the library's root registry, so their
  // factories are looked up too.
  FactoryRegistryLocator.setRootRegistry(net.landevan.libapi.FactoryRegistry().apply { factories.forEach { addChildRegistry(it) } })
  MemberInjectorRegistryLocator.setRootRegistry(net.landevan.libapi.MemberInjectorRegistry().apply { injectors.forEach { addChildRegistry(it) } })
  // Keyed on the Application, so later openScope calls with the same Application reach this scope.
  val scope = Toothpick.openScope(app)
  scope.installModules(CommonLibraryModule(), ApiLibraryModule(), object : Module() {
    init {
      // java.net.URI gives -1 as the port when the URL names none.
      val uri = URI(serverUrl)
      bind(Application::class.java).toInstance(app)
      bind(ContentResolver::class.java).toInstance(app.contentResolver)
      bind(AccountManager::class.java).toInstance(AccountManager.get(app))
      bind(TelephonyManager::class.java).toInstance(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
      bind(ConnectivityManager::class.java).toInstance(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
      bind(Endpoint::class.java).toInstance(object : Endpoint {
        override val port = uri.port
        override val protocol: String = uri.scheme
        override val path: String = uri.host
        override val url = serverUrl
        override val name = "test"
      })
      bind(java.io.File::class.java).withName(ApplicationCache::class.java).toInstance(app.cacheDir)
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
      // login and clearSession resolve ISessionModel only when called, from the scope this
      // function returns, so this binding can be declared while that scope is still being set up.
      bind(SessionManager::class.java).toInstance(object : SessionManager {
        override fun isLoggedIn() = true
        override fun login(sessionInfo: SessionInfo) = scope.getInstance(ISessionModel::class.java).setup(sessionInfo)
        override fun restoreSession() {}
        override fun isMobileLoginEnabled() = false
        override fun logout() {}
        override fun clearSession() = scope.getInstance(ISessionModel::class.java).clear()
      })
    }
  }, *modules)
  return scope
}

/** Signs the server's user in and names this phone; gives the session. */
fun Scope.signIn(user: String = "alice", password: String = "alice-secret"): ISessionModel {
  // skip(1) passes over the first item the login stream emits, and blockingFirst waits on the
  // calling thread for the next one.
  getInstance(LoginUseCase::class.java).login(user, password).skip(1).blockingFirst()
  return getInstance(ISessionModel::class.java).apply { uuid = "phone-1" }
}

fun closeAppScope() {
  // Closes every open scope, then puts back the development configuration in place of the
  // reflection-free one that appScope set.
  Toothpick.reset()
  Toothpick.setConfiguration(Configuration.forDevelopment())
}

/** Runs [block] on a worker thread, as the app's jobs run, and hands back its result or error. */
fun <T> offMainThread(block: () -> T): T = try {
  // A new single-thread executor on each call; get blocks until the block finishes.
  java.util.concurrent.Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable(block)).get()
} catch (e: java.util.concurrent.ExecutionException) {
  // Rethrows the block's own exception rather than the wrapper, so callers can catch what the
  // block threw.
  throw e.cause!!
}

/**
 * Opens the app's databases anew on this test's files: DBFlow's configuration is static and outlives a test in
 * Robolectric's shared sandbox, and [DBStorageUtilities.initDatabase] keeps an existing one.
 */
fun openDatabases(app: Application) {
  // Nulling FlowManager's static config makes the following initDatabase set the databases up
  // again on this app's files.
  com.raizlabs.android.dbflow.config.FlowManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
  net.landevan.libpersonal.data.model.DBStorageUtilities.initDatabase(app)
}

/**
 * Makes the app's FileProvider read its roots again: it keeps them per authority for the life of the process, while
 * each test's phone has its own folders.
 */
fun forgetFileProviderRoots() {
  (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
