/*
 * Drives the app in Robolectric as a person or the system would: signing in directly or through
 * the login screen, launching, passing the wizard, and starting requested services. Robolectric
 * records started activities and services instead of running them. These helpers therefore pop
 * each recorded intent and either build the component themselves or return the intent. They idle
 * the main looper so posted work runs, and the polling helpers give work on other threads time to
 * finish.
 */
package net.landevan.cloud

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.app.Service
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.ui.splash.SplashActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.network.session.LoginCompleteEvent
import net.landevan.offMainThread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import java.util.concurrent.TimeUnit

/** The stand-in server's user. */
const val USER = "carol@example.com"
const val PASSWORD = "carol-secret"

/**
 * Signs the server's user in on a phone on Wi-Fi with the app's permissions granted, as the login screen's presenter
 * does; gives the session.
 */
fun Application.signIn(): ISessionModel {
  // Marks the active network as connected Wi-Fi, so code that checks connectivity sees a network.
  shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
  // Grants every permission the manifest requests.
  shadowOf(this).grantPermissions(*packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
  login()
  val scope = Toothpick.openScope(this)
  scope.getInstance(RxBus::class.java).post(LoginCompleteEvent())
  return scope.getInstance(ISessionModel::class.java)
}

/** Signs the server's user in through the app's LoginUseCase, as the login screen's presenter does. */
fun Application.login() {
  // Runs off the main thread because blockingFirst waits for the login result; skip(1) drops the
  // stream's first item.
  offMainThread { Toothpick.openScope(this).getInstance(LoginUseCase::class.java).login(USER, PASSWORD).skip(1).blockingFirst() }
}

/** Starts the launcher activity and returns the screen it opens. */
fun launch(): Intent {
  val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
  // Advances the main looper's clock by one second, running messages posted with delays up to
  // then.
  ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
  return shadowOf(splash).nextStartedActivity
}

/** Signs the server's user in with [password] on the login screen of [loginIntent], as a person does; gives the screen it opens. */
fun signInOnScreen(loginIntent: Intent, password: String = PASSWORD): Intent = nextStarted(pressSignIn(loginIntent, password))

/** Fills in the login screen of [loginIntent] with the server's user and [password] and presses its button; gives the screen. */
fun pressSignIn(loginIntent: Intent, password: String = PASSWORD): LoginActivity {
  val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
  login.findViewById<TextInputLayout>(R.id.login_screen__username_input)!!.editText!!.setText(USER)
  login.findViewById<TextInputLayout>(R.id.login_screen__password_input)!!.editText!!.setText(password)
  login.findViewById<CheckBox>(R.id.login_screen__terms_checkbox)!!.isChecked = true
  login.findViewById<Button>(R.id.login_screen__login_button)!!.performClick()
  return login
}

/** Goes through the set-up wizard of [wizardIntent] with the app's permissions granted; gives the dashboard it opens, if any. */
fun passWizard(wizardIntent: Intent): Intent? {
  val wizard = Robolectric.buildActivity(WizardActivity::class.java, wizardIntent).setup().get()
  shadowOf(wizard.application).grantPermissions(*wizard.packageManager
    .getPackageInfo(wizard.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
  val next = wizard.findViewById<Button>(R.id.wizard_activity__next_button)!!
  var started: Intent? = null
  // At most ten presses. Pressing stops once a started DashboardActivity is seen, and other
  // started activities are taken off the queue and ignored.
  repeat(10) {
    if (started == null) {
      next.performClick()
      ShadowLooper.idleMainLooper()
      started = shadowOf(wizard).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name }
    }
  }
  return started
}

/** Waits (up to [seconds]) for the screen that the activity opens, letting the main thread run. */
fun nextStarted(activity: Activity, seconds: Int = 10): Intent {
  // seconds × 10 polls 100 ms apart: ten seconds by default.
  repeat(seconds * 10) {
    ShadowLooper.idleMainLooper()
    shadowOf(activity).nextStartedActivity?.let { return it }
    Thread.sleep(100)
  }
  // Throws rather than returning null, so callers get either an Intent or a failed test.
  throw AssertionError("${activity.javaClass.simpleName} opened no screen")
}

/** Waits (up to [seconds]) until [done], letting the main thread run. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
  // Polls every 200 ms, seconds × 5 times, then checks once more.
  repeat(seconds * 5) {
    ShadowLooper.idleMainLooper()
    if (done()) return true
    Thread.sleep(200)
  }
  return done()
}

/** Runs the main looper, and the services the app starts as the system would, until [done] holds (up to 30 s). */
fun Application.runUntil(done: () -> Boolean) {
  // Each poll starts at most one waiting service before testing done; after 30 seconds check
  // throws IllegalStateException with "timed out".
  check(waitUntil(30) {
    startNextService()
    done()
  }) { "timed out" }
}

/** Starts the next service the app asked for, as the system would; false when none was waiting. */
fun Application.startNextService(): Boolean = shadowOf(this).nextStartedService?.let { intent ->
  @Suppress("UNCHECKED_CAST")
  Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().get()
    .onStartCommand(intent, 0, 1)
  true
} ?: false
