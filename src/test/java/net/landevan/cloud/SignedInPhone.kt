/*
 * Takes the app from its launcher to a signed-in dashboard through the helpers the other tests
 * use, starting the app's CloudService after launch and after sign-in the way the system would.
 * The object keeps the started service across calls. settings and tapSetting then drive the
 * preference screen from a navigation screen.
 */
package net.landevan.cloud

import android.app.Activity
import android.preference.PreferenceFragment
import android.widget.ListView
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.preferences.PreferenceActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app as a person gets it going: the launcher, the app's service as the system starts it, the login
 * screen with the server's user, the set-up wizard left as it is; ends on the dashboard.
 */
object SignedInPhone {
  /** The dashboard after a first sign-in with [password]; the app's service runs. */
  fun dashboard(password: String = PASSWORD): DashboardActivity {
    val loginIntent = launch()
    runStartedServices()
    val dashboard = passWizard(signInOnScreen(loginIntent, password))
    runStartedServices()
    return Robolectric.buildActivity(DashboardActivity::class.java, dashboard!!).setup().get()
  }

  /** The app's service, created and started as the system does for the first start request. */
  private var service: CloudService? = null

  private fun runStartedServices() {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
      // Drains every recorded start request; requests for other services are dropped.
      val intent = app.nextStartedService ?: return
      if (intent.component?.className != CloudService::class.java.name) continue
      // Reused only if it was built for this test's Application; a service kept from an earlier
      // application is replaced.
      val running = service?.takeIf { it.application === RuntimeEnvironment.getApplication() }
      if (running == null) {
        service = Robolectric.buildService(CloudService::class.java, intent).create().startCommand(0, 1).get()
      } else {
        // Later requests go to the running service with startId 2 each time.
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
    // Finds the adapter index of this exact preference, shifted by the list's header views to the
    // position that performItemClick expects.
    val position = (0 until list.adapter.count).single { list.adapter.getItem(it) === preference } + list.headerViewsCount
    // getChildAt counts from the first visible row, so the position is made relative to that row.
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
    // Runs what the click posted to the main looper.
    ShadowLooper.idleMainLooper()
  }
}
