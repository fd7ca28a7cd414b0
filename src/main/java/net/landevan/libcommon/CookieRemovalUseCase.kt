/*
 * Clears all WebView cookies through the platform CookieManager. It uses the asynchronous callback
 * API on Lollipop and newer, and the deprecated synchronous call with CookieSyncManager before
 * that.
 */
package net.landevan.libcommon

import android.annotation.TargetApi
import android.app.Application
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.android.prepareLooper

class CookieRemovalUseCase @Inject constructor(private val context: Application) {

  /**
   * Branches on the running SDK level, so the Lollipop-only API is reached only where it exists.
   */
  fun clearCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      clearCookiesLP()
    } else {
      clearCookiesLegacy()
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  fun clearCookiesLP() {
    prepareLooper()
    val cookieManager = CookieManager.getInstance()
    // Removal finishes later, and its result is only logged, so callers get no success signal.
    cookieManager.removeAllCookies { success -> Timber.d("Cookies Removed: $success") }
  }

  @Suppress("DEPRECATION")
  fun clearCookiesLegacy() {
    CookieSyncManager.createInstance(context)
    val cookieManager = CookieManager.getInstance()
    cookieManager.removeAllCookie()
  }
}
