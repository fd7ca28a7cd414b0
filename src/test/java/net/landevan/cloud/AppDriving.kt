package net.landevan.cloud

import android.app.Application
import android.app.Service
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.network.session.LoginCompleteEvent
import net.landevan.offMainThread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick

/**
 * Signs the server's user in on a phone on Wi-Fi with the app's permissions granted, as the login screen's presenter
 * does; gives the session.
 */
fun Application.signIn(): ISessionModel {
  shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
  shadowOf(this).grantPermissions(*packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
  val scope = Toothpick.openScope(this)
  offMainThread { scope.getInstance(LoginUseCase::class.java).login("carol@example.com", "carol-secret").skip(1).blockingFirst() }
  scope.getInstance(RxBus::class.java).post(LoginCompleteEvent())
  return scope.getInstance(ISessionModel::class.java)
}

/** Runs the main looper, and the services the app starts as the system would, until [done] holds (up to 30 s). */
fun Application.runUntil(done: () -> Boolean) {
  val deadline = System.currentTimeMillis() + 30_000
  while (!done() && System.currentTimeMillis() < deadline) {
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(this).nextStartedService?.let { intent ->
      @Suppress("UNCHECKED_CAST")
      Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().get()
        .onStartCommand(intent, 0, 1)
    }
    Thread.sleep(100)
  }
  check(done()) { "timed out" }
}
