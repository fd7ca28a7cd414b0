/*
 * Walks a signed-in phone from the settings screen into the third-party licences screen and checks
 * what that screen shows. The test taps the licences preference and reads the intent the settings
 * activity started. It builds the licence activity from that same intent, takes the URL its web
 * view last loaded, and opens that asset to search its text.
 */
package net.landevan.cloud.ui.preferences

import android.webkit.WebView
import net.landevan.cloud.R
import net.landevan.cloud.SignedInPhone
import net.landevan.cloud.ui.preferences.thirdpartylicenses.ThirdPartyLicenseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThirdPartyLicensesTest {

  /** Settings → Third-party licences: the screen loads the app's licences page, which names the libraries. */
  @Test fun theLicencesScreenOpenedFromSettingsLoadsThePageOfTheLibraries() {
    val settings = SignedInPhone.settings(SignedInPhone.dashboard()).get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__oss_licenses)
    val intent = shadowOf(settings).nextStartedActivity
    assertEquals(ThirdPartyLicenseActivity::class.java.name, intent.component!!.className)

    val screen = Robolectric.buildActivity(ThirdPartyLicenseActivity::class.java, intent).setup().get()
    val url = shadowOf(screen.findViewById<WebView>(R.id.thirdparty_licenses__content_view)!!).lastLoadedUrl
    assertEquals("file:///android_asset/third_party_licenses.html", url)
    val page = screen.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
    assertTrue(page.contains("RxJava"))
  }
}
