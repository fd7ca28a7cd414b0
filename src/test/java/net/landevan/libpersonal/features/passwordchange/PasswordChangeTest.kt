/*
 * Tests the password change flow against a local CloudServer. PasswordValidator rejects a short
 * entry and a mismatched entry and accepts a matching one. PasswordApi then changes the password,
 * and logout on PasswordChangeLoginManager posts a LogoutEvent on the RxBus. Signing in afterwards
 * shows that only the new password works.
 */
package net.landevan.libpersonal.features.passwordchange

import net.landevan.closeAppScope
import net.landevan.libapi.api.PasswordApi
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.network.session.LogoutEvent
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url())

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * Skips the first emission of login and reads the next one; the result is true when that
   * emission carries no error.
   */
  private fun signsIn(password: String) = offMainThread {
    !scope.getInstance(LoginUseCase::class.java).login("alice", password).skip(1).blockingFirst().hasError()
  }

  /**
   * The change as the password screen runs it for the signed-in user: the input passes the validator, the server
   * takes the new password, and the login manager ends the session so that the user signs in anew.
   */
  @Test fun theSignedInUsersPasswordIsChanged() {
    offMainThread { scope.signIn() }
    val validator = scope.getInstance(PasswordValidator::class.java)
    assertEquals(Validation.TOO_SMALL, validator.validate("alice-secret", "short", "short"))
    assertEquals(Validation.DIDNT_MATCH, validator.validate("alice-secret", "alice-new-secret", "alice-new-secrets"))
    assertEquals(Validation.VALID, validator.validate("alice-secret", "alice-new-secret", "alice-new-secret"))
    // The subscription is made before the change and the logout, so that the event is not missed.
    val logouts = scope.getInstance(RxBus::class.java).observe(this, LogoutEvent::class.java).test()

    offMainThread { scope.getInstance(PasswordApi::class.java).changePassword("alice-secret", "alice-new-secret", "alice-new-secret").blockingFirst() }
    scope.getInstance(PasswordChangeLoginManager::class.java).logout()

    // Exactly one event must arrive, and it must have navigate set.
    logouts.assertValue(LogoutEvent(navigate = true))
    assertTrue(signsIn("alice-new-secret"))
    assertFalse(signsIn("alice-secret"))
  }
}
