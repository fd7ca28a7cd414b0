/*
 * Shows the splash layout, injects its dependencies from a scope chained under the application
 * scope, starts the service starter, and then either hands control to the injected customization
 * or, after a delay, opens the next screen. That screen depends on whether the user is logged in,
 * whether OAuth is enabled, and whether this is the first login. The scope opened in onCreate is
 * closed again in onDestroy.
 */
package net.landevan.cloud.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import javax.inject.Inject

import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

import net.landevan.cloud.R
import net.landevan.cloud.service.ServiceStarter
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.oauth.OAuthLoginActivity
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.preferences.CloudPreferenceManager

/**
 * [android.app.Activity] for the splash screen.
 *
 */
class SplashActivity : Activity() {

  //region Injected Fields

  @Inject
  internal lateinit var preferences: CloudPreferenceManager

  @Inject
  internal lateinit var serviceStarter: ServiceStarter

  @Inject
  internal lateinit var splashCustomization: ISplashCustomization

  @Inject
  internal lateinit var featureSupport: FeatureSupport

  //endregion Injected Fields

  //region Lifecycle

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
     setContentView(R.layout.activity__splash)

    // The activity scope is opened as a child of the application scope. Injection has to finish
    // here, because every lateinit field read below would throw if it were still unset.
    Toothpick.openScopes(application, this).run {
      installModules(SmoothieActivityModule(this@SplashActivity))
      Toothpick.inject(this@SplashActivity, this)
    }

    serviceStarter.start()

    // A customized splash fully replaces the default routing, and no delayed start is posted.
    if (splashCustomization.isCustomized()) {
      splashCustomization.run()
    } else {
      val intent: Intent

      // Routing works like this: logged out goes to OAuth or password login, logged in on first
      // login goes to the wizard, and otherwise to the dashboard. For example, logged in with
      // isFirstLogin false opens DashboardActivity.
      if (preferences.userLoggedIn.not()) {
        val activity = when (featureSupport.isOAuthEnabled()) {
          true -> OAuthLoginActivity::class.java
          false -> LoginActivity::class.java
        }
        intent = Intent(this, activity).apply {
          // NO_HISTORY keeps the login screen off the back stack once the user leaves it.
          addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
      } else {
        if (preferences.isFirstLogin) {
          intent = Intent(this, WizardActivity::class.java)

        } else {
          intent = Intent(this, DashboardActivity::class.java)
        }
      }

      // The start is posted on the main looper after splashDelay ms, 1000 by default. splashDelay
      // is a var, so it can be changed at runtime.
      Handler(mainLooper).postDelayed({
        startActivity(intent)
      }, splashDelay.toLong())
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Closes the scope that onCreate opened under this activity's key.
    Toothpick.closeScope(this)
  }

  //endregion Lifecycle

  companion object {

    //region Constants

    /**
     * Splash delay in ms.
     */
    @JvmField
    var splashDelay = 1000

    //endregion Constants
  }
}
