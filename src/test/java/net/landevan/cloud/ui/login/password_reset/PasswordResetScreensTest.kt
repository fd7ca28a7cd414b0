/*
 * Runs the password reset from the first screen to sign-in. The PIN the server sends for the
 * number arrives as a stubbed SMS and must fill the final screen's PIN field. A wrong PIN must set
 * that field's error, and the right one must show the success alert and lead on to a sign-in with
 * the new password. The finally block gives the server's user back the shared password.
 */
package net.landevan.cloud.ui.login.password_reset

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import device.stubs.DeviceStubs
import net.landevan.cloud.PASSWORD
import net.landevan.cloud.R
import net.landevan.cloud.TestFlavorApplication
import net.landevan.cloud.nextStarted
import net.landevan.cloud.signInOnScreen
import net.landevan.cloud.ui.shownAlert
import net.landevan.cloud.ui.shownAlertMessages
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.cloud.waitUntil
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class PasswordResetScreensTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = TestFlavorApplication.server

  /**
   * The PIN requested for the user's number arrives by SMS and fills the second screen; a wrong PIN
   * gets its own message, the received one sets the new password, which signs in.
   */
  @Test fun thePinFromTheSmsSetsANewPasswordThatSignsIn() {
    // The user lets the app read the SMS, as the first screen asks.
    shadowOf(app).grantPermissions(Manifest.permission.READ_SMS)
    val initial = Robolectric.buildActivity(PasswordResetInitialActivity::class.java,
        Intent(app, PasswordResetInitialActivity::class.java).putExtra(PasswordResetInitialActivity.MSISDN, MSISDN)).setup().get()
    try {
      initial.findViewById<Button>(R.id.password_reset_initial__button_proceed)!!.performClick()
      // The screen's own waiting dialog (a dialog that an earlier test's sign-in still shows is not it): the SMS wait has begun.
      val waiting = PasswordResetInitialActivity::class.java.getDeclaredField("progressDialog").apply { isAccessible = true }
      assertTrue(waitUntil { (waiting.get(initial) as Dialog?)?.isShowing == true })
      // The PIN is read only after the wait has begun, so it is the one requested by this proceed.
      val sent = server.lastPin(MSISDN)
      // The SMS comes from the sender the app listens to.
      DeviceStubs.receiveSms(app, "", "Your PIN: $sent")

      // Robolectric does not start the next screen, so its intent is replayed into a new final
      // activity.
      val final = Robolectric.buildActivity(PasswordResetFinalActivity::class.java, nextStarted(initial)).setup().get()
      val pin = final.findViewById<EditText>(R.id.password_reset_final__pin)!!
      assertEquals(sent, pin.text.toString())
      final.findViewById<EditText>(R.id.password_reset_final__password)!!.setText(NEW)
      final.findViewById<EditText>(R.id.password_reset_final__password_confirm)!!.setText(NEW)
      val proceed = final.findViewById<Button>(R.id.password_reset_final__button_proceed)!!
      // Picks a PIN that differs from the sent one: "0000" becomes "1111", and any other PIN, for
      // example "4821", is replaced by "0000".
      pin.setText(if (sent == "0000") "1111" else "0000")
      proceed.performClick()
      val pinInput = final.findViewById<TextInputLayout>(R.id.password_reset_final__pin_textinput)!!
      assertTrue(waitUntil { pinInput.error == final.getString(R.string.password_reset_final__invalid_pin) })

      pin.setText(sent)
      proceed.performClick()
      val changed = shownAlert(final.getString(R.string.password_reset_final__password_change_successful))
      assertNotNull("alerts shown: ${shownAlertMessages()}, PIN field: ${pinInput.error}", changed)
      // After the alert is confirmed, the screen that final started is signed in with the new
      // password and must lead to the wizard.
      confirmDialog(changed!!)
      assertEquals(WizardActivity::class.java.name, signInOnScreen(nextStarted(final), NEW).component!!.className)
    } finally {
      // The server's user keeps its password for the other tests of this JVM.
      val repository = Toothpick.openScope(app).getInstance(PasswordResetRepository::class.java)
      // requestPin must come first so that lastPin returns a fresh PIN; blockingLast waits for
      // each call to finish, off the main thread.
      offMainThread {
        repository.requestPin(MSISDN).blockingLast()
        repository.changePassword(MSISDN, server.lastPin(MSISDN), PASSWORD).blockingLast()
      }
    }
  }

  private companion object {
    /** The stand-in server's user's number (stubs/server/users.json). */
    const val MSISDN = "4915100000003"
    /**
     * The new password, set during the test and replaced in finally.
     */
    const val NEW = "carol-new-secret-7"
  }
}
