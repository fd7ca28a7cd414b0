/*
 * Starts the manifest's application with a server to talk to. onCreate first clears static state
 * that an earlier app left in the same JVM, then puts the server's address in the cloud.server
 * system property, installs DeviceStubs and writes a fixed ANDROID_ID. Only after that does it run
 * FlavorApplication's own start, so that start sees all of these.
 */
package net.landevan.cloud

import android.provider.Settings
import com.raizlabs.android.dbflow.config.FlowManager
import device.stubs.DeviceStubs
import net.landevan.cloud.configuration.di.modules.CustomizationModule
import net.landevan.libcommon.di.ModuleProvider
import net.landevan.server.CloudServer
import toothpick.Toothpick

/**
 * The application the manifest names, started as on a phone that reaches the server: the stand-in
 * server runs (its address is the app's setting `cloud.server`) and the phone's content providers
 * and device id are in place before the app's own start.
 */
class TestFlavorApplication : FlavorApplication() {

  override fun onCreate() {
    forgetTheAppBefore()
    System.setProperty("cloud.server", server.url())
    DeviceStubs.install(this)
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5f2b7c0e9a1d4e36")
    super.onCreate()
  }

  /**
   * A JVM runs one app per test: the static state that an app before this one left goes (Toothpick's
   * scopes, DBFlow's databases, and its modules in ModuleProvider's set, which keeps only this app's).
   */
  private fun forgetTheAppBefore() {
    Toothpick.reset()
    // Setting DBFlow's static config field to null by reflection makes FlowManager set itself up
    // again for this app.
    FlowManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
    (ModuleProvider::class.java.getDeclaredField("moduleSet").apply { isAccessible = true }.get(ModuleProvider) as MutableSet<*>).clear()
    // The set is empty after the clear, so CustomizationModule is added back for this app.
    ModuleProvider.addModules(CustomizationModule())
  }

  companion object {
    /** One stand-in server for the JVM, with an empty data folder. */
    val server: CloudServer by lazy { CloudServer.start(0) }
  }
}
