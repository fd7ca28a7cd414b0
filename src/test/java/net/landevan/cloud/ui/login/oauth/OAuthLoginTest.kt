/*
 * Drives the web sign-in screen without a real browser: the test fetches the page loaded in the
 * web view, submits its form itself, and feeds the resulting address to the web view's client as
 * the page would. One test expects the wizard after a valid sign-in. The other sends an unknown
 * token and expects no new screen, no login and the sign-in page loaded again.
 */
package net.landevan.cloud.ui.login.oauth

import android.content.Intent
import android.webkit.WebView
import net.landevan.cloud.PASSWORD
import net.landevan.cloud.R
import net.landevan.cloud.USER
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.cloud.waitUntil
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class OAuthLoginTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * On a new install the sign-in page, started as the splash screen starts it, takes the user's name and password and
   * the app goes on to the wizard. Robolectric's web view loads nothing: the test plays the browser.
   */
  @Test fun signingInOnThePageReachesTheWizard() {
    val activity = openSignInPage()
    val webView = activity.findViewById<WebView>(R.id.oauth_login_webview)!!
    val page = URL(shadowOf(webView).lastLoadedUrl)
    // Takes the first GET form's action; find returns null, and the !! throws, if the page has no
    // such form.
    val action = Regex("<form method=\"get\" action=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
    val query = "username=${URLEncoder.encode(USER, "UTF-8")}&password=${URLEncoder.encode(PASSWORD, "UTF-8")}"
    // Relative action and href addresses resolve against the page's URL.
    val signedIn = URL(page, "$action?$query").readText()
    val next = Regex("href=\"([^\"]+)\"").find(signedIn)!!.groupValues[1]
    // The page's script goes on to the app's login address, which the web view hands to the app's client.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, URL(page, next).toString())
    assertEquals(WizardActivity::class.java.name, nextStarted(activity).component!!.className)
  }

  /**
   * A login link whose token the server does not know (used or forged) is refused: the app opens no screen, the user is
   * not logged in, and the sign-in page is loaded again.
   */
  @Test fun aRefusedPageLoginLoadsTheSignInPageAgain() {
    val activity = openSignInPage()
    val webView = activity.findViewById<WebView>(R.id.oauth_login_webview)!!
    val page = shadowOf(webView).lastLoadedUrl
    // A blank load first changes lastLoadedUrl, so seeing the page's address there again proves a
    // fresh load.
    webView.loadUrl("about:blank")
    val data = URLEncoder.encode("token=not-a-token&msisdn=4915100000003", "UTF-8")
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
        URL(URL(page), "/cloudia_api/core/login?app_version=4&data=$data").toString())
    assertTrue(waitUntil { shadowOf(webView).lastLoadedUrl == page })
    assertNull(shadowOf(activity).nextStartedActivity)
    // The preference, read from the app's scope, shows that the refused link logged nobody in.
    assertFalse(Toothpick.openScope(app).getInstance(CloudPreferenceManager::class.java).userLoggedIn)
  }

  private fun openSignInPage() = Robolectric.buildActivity(OAuthLoginActivity::class.java,
      Intent(app, OAuthLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)).setup().get()
}
