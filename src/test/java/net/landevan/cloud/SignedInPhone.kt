package net.landevan.cloud

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceFragment
import android.widget.ListView
import android.widget.Button
import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.preferences.PreferenceActivity
import net.landevan.cloud.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app as a person gets it going: the launcher, the app's service as the system starts it, the login
 * screen with the server's user, the set-up wizard left as it is; ends on the dashboard.
 */
object SignedInPhone {
  const val USER = "carol@example.com"
  const val PASSWORD = "carol-secret"

  /** The dashboard after a first sign-in with [password]; the app's service runs. */
  fun dashboard(password: String = PASSWORD): DashboardActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    val loginIntent = shadowOf(splash).nextStartedActivity
    runStartedServices()
    val login = Robolectric.buildActivity(Class.forName(loginIntent.component!!.className) as Class<Activity>, loginIntent).setup().get()
    login.findViewById<TextInputLayout>(R.id.login_screen__username_input)!!.editText!!.setText(USER)
    login.findViewById<TextInputLayout>(R.id.login_screen__password_input)!!.editText!!.setText(password)
    login.findViewById<CheckBox>(R.id.login_screen__terms_checkbox)!!.isChecked = true
    login.findViewById<Button>(R.id.login_screen__login_button)!!.performClick()
    val wizardIntent = nextStarted(login)
    val wizard = Robolectric.buildActivity(Class.forName(wizardIntent.component!!.className) as Class<Activity>, wizardIntent).setup().get()
    shadowOf(wizard.application).grantPermissions(*wizard.packageManager
      .getPackageInfo(wizard.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    val next = wizard.findViewById<Button>(R.id.wizard_activity__next_button)!!
    var dashboard: Intent? = null
    repeat(10) {
      if (dashboard == null) {
        next.performClick()
        ShadowLooper.idleMainLooper()
        dashboard = shadowOf(wizard).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name }
      }
    }
    runStartedServices()
    return Robolectric.buildActivity(DashboardActivity::class.java, dashboard!!).setup().get()
  }

  /** The app's service, created and started as the system does for the first start request. */
  private var service: CloudService? = null

  private fun runStartedServices() {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
      val intent = app.nextStartedService ?: return
      if (intent.component?.className != CloudService::class.java.name) continue
      val running = service?.takeIf { it.application === RuntimeEnvironment.getApplication() }
      if (running == null) {
        service = Robolectric.buildService(CloudService::class.java, intent).create().startCommand(0, 1).get()
      } else {
        running.onStartCommand(intent, 0, 2)
      }
    }
  }

  /** The settings screen, opened from the overflow menu of a navigation screen. */
  fun settings(screen: Activity): ActivityController<PreferenceActivity> {
    shadowOf(screen).clickMenuItem(R.id.action_settings)
    val intent = shadowOf(screen).nextStartedActivity
    return Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup()
  }

  /** Taps the row of the setting with key [keyId] in the settings screen's list. */
  fun tapSetting(settings: PreferenceActivity, keyId: Int) {
    val list = settings.findViewById<ListView>(android.R.id.list)!!
    val preference = (settings.fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment)
        .findPreference(settings.getString(keyId))
    val position = (0 until list.adapter.count).single { list.adapter.getItem(it) === preference } + list.headerViewsCount
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
    ShadowLooper.idleMainLooper()
  }

  /** Waits (up to [seconds]) for the screen that the activity opens, letting the main thread run. */
  fun nextStarted(activity: Activity, seconds: Int = 10): Intent {
    repeat(seconds * 10) {
      ShadowLooper.idleMainLooper()
      shadowOf(activity).nextStartedActivity?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("${activity.javaClass.simpleName} opened no screen")
  }

  /** Waits (up to [seconds]) until [done], letting the main thread run. */
  fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
    repeat(seconds * 5) {
      ShadowLooper.idleMainLooper()
      if (done()) return true
      Thread.sleep(200)
    }
    return done()
  }
}
