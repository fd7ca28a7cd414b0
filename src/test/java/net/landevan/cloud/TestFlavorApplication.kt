package net.landevan.cloud

import android.provider.Settings
import device.stubs.DeviceStubs
import net.landevan.server.CloudServer

/**
 * The application the manifest names, started as on a phone that reaches the server: the stand-in
 * server runs (its address is the app's setting `cloud.server`) and the phone's content providers
 * and device id are in place before the app's own start.
 */
class TestFlavorApplication : FlavorApplication() {

  override fun onCreate() {
    System.setProperty("cloud.server", server.url())
    DeviceStubs.install(this)
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5f2b7c0e9a1d4e36")
    super.onCreate()
  }

  companion object {
    /** One stand-in server for the JVM, with an empty data folder. */
    val server: CloudServer by lazy { CloudServer.start(0) }
  }
}
