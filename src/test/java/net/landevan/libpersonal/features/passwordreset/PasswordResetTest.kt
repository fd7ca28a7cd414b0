/*
 * Tests PasswordResetRepository against a local CloudServer, using a scope built directly from
 * appScope and the personal library module. One test requests a pin for a known number, reads the
 * pin the server last issued to that number and sets a new password with it. The other test checks
 * that an unknown number and a wrong pin come back as error models and that the old password still
 * works.
 */
package net.landevan.libpersonal.features.passwordreset

import net.landevan.appScope
import net.landevan.closeAppScope
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libpersonal.FactoryRegistry
import net.landevan.libpersonal.MemberInjectorRegistry
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.server.CloudServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), PersonalLibraryModule())
  /**
   * A getter, so each use asks the scope for the repository again.
   */
  private val repository get() = scope.getInstance(PasswordResetRepository::class.java)
  private val bob = "4915100000002"

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun signsIn(password: String) =
      !scope.getInstance(LoginUseCase::class.java).login("bob", password).skip(1).blockingFirst().hasError()

  /** The reset as the app runs it: a pin sent by SMS to the account's number, then the pin with a new password. */
  @Test fun aPinFromTheServerSetsANewPassword() {
    // toList collects every emission of the request; the first is the in-progress model and the
    // last carries the data.
    val requested = repository.requestPin(bob).toList().blockingGet()
    assertTrue(requested.first().inProgress)
    assertTrue(requested.last().requireData())

    // blockingLast waits for the final model of the change, which must carry true.
    val changed = repository.changePassword(bob, server.lastPin(bob), "bob-new-secret").blockingLast()
    assertTrue(changed.requireData())
    assertTrue(signsIn("bob-new-secret"))
    assertFalse(signsIn("bob-secret"))
  }

  @Test fun theServersRefusalsBecomeErrorModels() {
    val unknown = repository.requestPin("4915199999999").blockingLast()
    assertTrue(unknown.hasError && unknown.requireError() is ResponseError)

    // A pin is requested first, so the later failure comes from the wrong pin and not from a
    // missing request.
    repository.requestPin(bob).blockingLast()
    val wrongPin = repository.changePassword(bob, "not-the-pin", "bob-new-secret").blockingLast()
    // The final model is an error and is no longer in progress.
    assertTrue(wrongPin.hasError && !wrongPin.inProgress)
    assertTrue(signsIn("bob-secret"))
  }
}
