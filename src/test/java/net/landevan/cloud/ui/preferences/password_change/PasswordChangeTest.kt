/*
 * Changes the account password on the password-change screen, reached from the settings, and
 * checks both outcomes against the server. Each test opens the settings of a signed-in dashboard,
 * taps the password preference and builds the change screen from the intent that was started. It
 * then fills the old, new and confirm fields and clicks confirm. The first test follows the app to
 * the login screen, signs in with the new password and then sets the server back to the old one.
 * The second gives a wrong old password and checks that the screen and the session both stay.
 */
package net.landevan.cloud.ui.preferences.password_change

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import net.landevan.cloud.PASSWORD
import net.landevan.cloud.R
import net.landevan.cloud.SignedInPhone
import net.landevan.cloud.nextStarted
import net.landevan.cloud.signInOnScreen
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.PasswordApi
import net.landevan.libapi.session.ISessionModel
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {

  /** The password changed on its screen (from the settings) is the one the server takes; the app goes back to the login screen. */
  @Test fun theNewPasswordSignsInAndTheAppReturnsToTheLoginScreen() {
    val settings = SignedInPhone.settings(SignedInPhone.dashboard()).get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__password_change)
    val change = Robolectric.buildActivity(PasswordChangeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    change.findViewById<EditText>(R.id.password_change__password_old_field)!!.setText(PASSWORD)
    change.findViewById<EditText>(R.id.password_change__password_new_field)!!.setText(NEW)
    change.findViewById<EditText>(R.id.password_change__password_new_confirm_field)!!.setText(NEW)
    // Auto-login is left unticked; with it, the test expects the session to end and the login
    // screen to open.
    assertFalse(change.findViewById<CheckBox>(R.id.password_change__auto_login_after)!!.isChecked)
    change.findViewById<Button>(R.id.password_change__confirm_button)!!.performClick()

    // The screen opens the login screen, and so does the navigation screen below it once the session has ended.
    val session = Toothpick.openScope(change.application).getInstance(ISessionModel::class.java)
    val loginIntent = nextStarted(change)
    assertTrue(waitUntil { session.sessionId.isEmpty() })
    // Drains every further activity the change screen started. Together with the first one, the
    // set must hold only the login screen, so no other screen was opened.
    val opened = generateSequence { shadowOf(change).nextStartedActivity }.map { it.component!!.className }.toSet()
    assertEquals(setOf(LoginActivity::class.java.name), opened + loginIntent.component!!.className)
    // signInOnScreen is given the new password, so reaching the dashboard shows the server
    // accepted it.
    var next = signInOnScreen(loginIntent, NEW).component!!.className
    // The navigation screen's login screen may come late (started activities are one list): the sign-in's screen follows.
    if (next == LoginActivity::class.java.name) next = nextStarted(change).component!!.className
    // The server's user keeps its password for the other tests of this JVM.
    offMainThread { Toothpick.openScope(change.application).getInstance(PasswordApi::class.java)
        .changePassword(NEW, PASSWORD, PASSWORD).blockingFirst() }
    // Checked only after the password is set back, so a failing assertion here still leaves the
    // server's user with its old password.
    assertEquals(DashboardActivity::class.java.name, next)
  }

  /** The server refuses a wrong old password: the screen stays open and the user stays signed in with the old password. */
  @Test fun aWrongOldPasswordChangesNothingAndTheSessionGoesOn() {
    val settings = SignedInPhone.settings(SignedInPhone.dashboard()).get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__password_change)
    val change = Robolectric.buildActivity(PasswordChangeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    change.findViewById<EditText>(R.id.password_change__password_old_field)!!.setText("not-carols-password")
    change.findViewById<EditText>(R.id.password_change__password_new_field)!!.setText(NEW)
    change.findViewById<EditText>(R.id.password_change__password_new_confirm_field)!!.setText(NEW)
    change.findViewById<Button>(R.id.password_change__confirm_button)!!.performClick()

    // The progress dialog closing marks the end of the request before the old field's error is
    // looked at.
    assertTrue(waitUntil { change.progressDialog?.isShowing == false })
    // The server's refusal marks the old password's field, rather than a generic error.
    assertTrue(waitUntil { change.findViewById<TextInputLayout>(R.id.password_change__password_old_input)!!.error != null })
    // No activity started and the screen not finishing: a refused change opens neither the login
    // screen nor anything else.
    assertEquals(null, shadowOf(change).nextStartedActivity)
    assertFalse(change.isFinishing)
    val api = Toothpick.openScope(change.application).getInstance(CloudApiService::class.java)
    // A 200 ping shows that the session from before the attempt still works on the server.
    assertEquals(200, offMainThread { api.ping().blockingFirst().code })
  }

  private companion object {
    /**
     * The first test sets this password and then sets PASSWORD back; the second offers it as new
     * alongside a wrong old password.
     */
    const val NEW = "carol-new-secret-7"
  }
}
