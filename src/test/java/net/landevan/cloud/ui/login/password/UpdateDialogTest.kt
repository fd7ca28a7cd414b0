/*
 * Sets the server's accepted app versions through system properties, presses sign in, and expects
 * the forced-update alert with the app's name and no next screen.
 */
package net.landevan.cloud.ui.login.password

import net.landevan.cloud.R
import net.landevan.cloud.launch
import net.landevan.cloud.pressSignIn
import net.landevan.cloud.ui.shownAlert
import net.landevan.cloud.ui.shownAlertMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {

  /** A server that no longer accepts the app's version stops the sign-in with the forced-update dialog. */
  @Test fun aVersionBelowTheServersOldestGetsTheForcedUpdateDialogAndNoNextScreen() {
    // Set before launch so the sign-in meets them, and cleared in finally so later tests in the
    // same JVM see none.
    System.setProperty("cloud.app.newest", "6")
    System.setProperty("cloud.app.oldest", "5")
    try {
      val login = pressSignIn(launch())
      val appName = login.getString(R.string.app_name)
      // The message lists every alert shown, for when the expected one is missing.
      assertNotNull("alerts shown: ${shownAlertMessages()}", shownAlert(login.getString(R.string.forcedupdate_dialog__content_message, appName)))
      assertEquals(null, shadowOf(login).nextStartedActivity)
    } finally {
      System.clearProperty("cloud.app.newest")
      System.clearProperty("cloud.app.oldest")
    }
  }
}
