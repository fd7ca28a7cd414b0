/*
 * Runs the app from its launcher. With no session it goes to login, and the first sign-in leads
 * through the wizard to the dashboard. A later launch goes to the dashboard directly.
 */
package net.landevan.cloud

import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app from its launcher, as a person starts it, against the stand-in server's user. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

  @Test
  fun theLauncherOpensTheLoginScreen() {
    assertEquals(LoginActivity::class.java.name, launch().component!!.className)
  }

  @Test
  fun signingInReachesTheWizardOnTheFirstStartAndTheDashboardOnTheNext() {
    val wizardIntent = signInOnScreen(launch())
    assertEquals(WizardActivity::class.java.name, wizardIntent.component!!.className)
    // passWizard gives null when no dashboard opened, and null fails this comparison.
    assertEquals(DashboardActivity::class.java.name, passWizard(wizardIntent)?.component?.className)

    // Launched again after signing in, the app goes straight to the dashboard.
    val dashboardIntent = launch()
    assertEquals(DashboardActivity::class.java.name, dashboardIntent.component!!.className)
    // The dashboard opens with its toolbar and navigation drawer.
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, dashboardIntent).setup().get()
    assertEquals(dashboard.getString(R.string.app_name), dashboard.supportActionBar!!.title.toString())
    assertTrue(dashboard.findViewById<RecyclerView>(R.id.left_drawer)!!.adapter!!.itemCount > 0)
  }
}
