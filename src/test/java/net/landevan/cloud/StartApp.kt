/*
 * Runs the app on the JVM from its splash screen and prints each screen it reaches as indented
 * text. start builds the splash screen, lets the main looper run for a second, and then follows at
 * most three started intents, building each screen and printing it. When cloud.user is set, each
 * screen goes to signIn, which acts only on the login screen and returns the intent of the screen
 * it opened, so the loop continues from there.
 */
package net.landevan.cloud

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import net.landevan.cloud.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command: the stand-in server and the phone's stand-ins, then the app from its
 * launcher (TestFlavorApplication), printing what each screen shows. With `-Dcloud.user` and
 * `-Dcloud.password` it signs in on the login screen as a person would and prints the next screens.
 * Not part of the tests (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

  @Test
  fun start() {
    // The address printed is the one the application put into its cloud.server setting.
    println("Server: ${TestFlavorApplication.server.url()}")
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    show(splash)
    // One second of main-looper time lets the splash screen's posted work run and start the next
    // screen; without it nextStartedActivity can still be null.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    var intent: Intent? = shadowOf(splash).nextStartedActivity
    val user = System.getProperty("cloud.user")
    repeat(3) {
      // A null intent ends start: no screen was started, or signIn was not on the login screen, or
      // it timed out.
      val next = intent ?: return
      @Suppress("UNCHECKED_CAST")
      val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
      show(screen)
      if (user == null) return
      intent = signIn(screen, user, System.getProperty("cloud.password", ""))
    }
  }

  /** Fills in the login screen and waits for the screen it opens; null when this is not the login screen. */
  private fun signIn(screen: Activity, user: String, password: String): Intent? {
    val name = screen.findViewById<TextInputLayout>(R.id.login_screen__username_input) ?: return null
    println("Signing in as $user")
    name.editText!!.setText(user)
    screen.findViewById<TextInputLayout>(R.id.login_screen__password_input)!!.editText!!.setText(password)
    screen.findViewById<CheckBox>(R.id.login_screen__terms_checkbox)!!.isChecked = true
    screen.findViewById<Button>(R.id.login_screen__login_button)!!.performClick()
    // Up to 100 rounds of 100 ms, about ten seconds, for the sign-in to start the next screen;
    // each round idles the looper so replies posted back to the main thread run.
    repeat(100) {
      ShadowLooper.idleMainLooper()
      shadowOf(screen).nextStartedActivity?.let { return it }
      Thread.sleep(100)
    }
    // On time-out the login screen is printed again, so an error set on a TextInputLayout shows.
    show(screen)
    return null
  }

  private fun show(screen: Activity) {
    println("== ${screen.javaClass.simpleName}: ${screen.title}")
    print(screen.window.decorView, "")
  }

  /** The visible texts of the view tree, one per line, indented by depth. */
  private fun print(view: View, indent: String) {
    // A hidden view hides its whole subtree, so nothing below it is printed.
    if (view.visibility != View.VISIBLE) return
    // EditText is matched before TextView because it is a subclass; an empty field prints its hint
    // in brackets.
    when (view) {
      is EditText -> println("$indent[${view.text.ifEmpty { view.hint ?: "" }}]")
      is TextView -> if (view.text.isNotBlank()) println("$indent${view.text}")
      is TextInputLayout -> view.error?.let { println("$indent! $it") }
    }
    // Each level of children is indented by two more spaces.
    if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
  }
}
