package net.landevan.cloud

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.ui.splash.SplashActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app from its launcher, as a person starts it, against the stand-in server's user. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

  @Test
  fun theLauncherOpensTheLoginScreen() {
    assertEquals(LoginActivity::class.java.name, launch().component!!.className)
  }

  @Test
  fun signingInReachesTheWizardOnTheFirstStartAndTheDashboardOnTheNext() {
    val login = Robolectric.buildActivity(LoginActivity::class.java, launch()).setup().get()
    login.findViewById<TextInputLayout>(R.id.login_screen__username_input)!!.editText!!.setText("carol@example.com")
    login.findViewById<TextInputLayout>(R.id.login_screen__password_input)!!.editText!!.setText("carol-secret")
    login.findViewById<CheckBox>(R.id.login_screen__terms_checkbox)!!.isChecked = true
    login.findViewById<Button>(R.id.login_screen__login_button)!!.performClick()
    val wizardIntent = nextStarted(login)
    assertEquals(WizardActivity::class.java.name, wizardIntent.component!!.className)

    val wizard = Robolectric.buildActivity(WizardActivity::class.java, wizardIntent).setup().get()
    shadowOf(wizard.application).grantPermissions(*wizard.packageManager
      .getPackageInfo(wizard.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    val next = wizard.findViewById<Button>(R.id.wizard_activity__next_button)!!
    var started: Intent? = null
    repeat(10) {
      if (started == null) {
        next.performClick()
        ShadowLooper.idleMainLooper()
        started = shadowOf(wizard).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name }
      }
    }
    assertEquals(DashboardActivity::class.java.name, started?.component?.className)

    val dashboardIntent = launch()
    assertEquals(DashboardActivity::class.java.name, dashboardIntent.component!!.className)
    // The dashboard opens with its toolbar and navigation drawer.
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, dashboardIntent).setup().get()
    assertEquals(dashboard.getString(R.string.app_name), dashboard.supportActionBar!!.title.toString())
    assertTrue(dashboard.findViewById<RecyclerView>(R.id.left_drawer)!!.adapter!!.itemCount > 0)
  }

  /** Starts the launcher activity and returns the screen it opens. */
  private fun launch(): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    return shadowOf(splash).nextStartedActivity
  }

  /** Waits (up to ten seconds) for the screen that the activity opens, letting its main thread run. */
  private fun nextStarted(activity: Activity): Intent {
    repeat(100) {
      ShadowLooper.idleMainLooper()
      shadowOf(activity).nextStartedActivity?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("${activity.javaClass.simpleName} opened no screen")
  }
}
