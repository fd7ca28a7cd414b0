/*
 * Checks that LocaleHelper applies the language stored under the "language" preference, reports
 * whether that language changed, and keeps the last applied one when the stored value can't be
 * applied.
 */
package net.landevan.appcommon

import android.preference.PreferenceManager
import net.landevan.appcommon.locale.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {
  private val app = RuntimeEnvironment.getApplication()
  private fun persist(language: String) =
      PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", language).commit()

  @Test fun wrapsTheContextInThePersistedOrFallbackLanguage() {
    LocaleHelper.initialize(arrayOf("auto", "de", "fr_FR"), "language")
    // Nothing is stored yet, so this is the context's default locale, English here.
    assertEquals("en", LocaleHelper.getCurrentLocale(app).language)
    persist("de")
    assertTrue(LocaleHelper.updateLocaleIfChanged(app))
    assertEquals("de", LocaleHelper.getCurrentLocale(app).language)
    // A second call with the same stored language reports no change.
    assertFalse(LocaleHelper.updateLocaleIfChanged(app))

    persist("fr_FR")
    assertEquals("fr", LocaleHelper.getCurrentLocale(LocaleHelper.wrapContext(app)).language)
    persist("xx")
    // Neither "xx", which is absent from the list, nor "auto" moves the wrapped context away from
    // "de".
    assertEquals("de", LocaleHelper.getCurrentLocale(LocaleHelper.wrapContext(app)).language)
    persist("auto")
    assertEquals("de", LocaleHelper.getCurrentLocale(LocaleHelper.wrapContext(app)).language)
  }
}
