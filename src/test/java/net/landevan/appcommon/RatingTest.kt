/*
 * Checks when RatingManager offers the rating dialog and what each answer does, through a scope
 * with RatingModule whose RatingDataStore the test edits directly to move the first-open date and
 * the stored version. Also checks that the dialog shows the texts from RatingParams and reports
 * the neutral answer.
 */
package net.landevan.appcommon

import android.app.Application
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import net.landevan.appcommon.ui.rating.RatingDataStore
import net.landevan.appcommon.ui.rating.RatingManager
import net.landevan.appcommon.ui.rating.RatingModule
import net.landevan.appcommon.ui.rating.RatingParams
import net.landevan.appcommon.ui.rating.ratingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatingTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Keyed on the test instance and closed after each test, so each test gets its own scope.
   */
  private val scope = Toothpick.openScope(this).apply {
    installModules(object : Module() {
      init { bind(Application::class.java).toInstance(app) }
    }, RatingModule())
  }
  private val store = scope.getInstance(RatingDataStore::class.java)
  private fun manager() = scope.getInstance(RatingManager::class.java)
  /**
   * Moves the first open back in time: daysAgo(4) sets it 4 × 86,400,000 = 345,600,000 ms before
   * now.
   */
  private fun daysAgo(days: Long) { store.firstOpenDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) }

  @After fun close() = Toothpick.closeScope(this)

  @Test fun offeredOncePerVersionAfterSomeDaysOfUse() {
    // Without days of use the dialog isn't offered, and asking once doesn't change that.
    assertFalse(manager().shouldShowRating())
    assertFalse(manager().shouldShowRating())
    daysAgo(4)
    assertTrue(manager().shouldShowRating())

    manager().onRatingSelected(3)
    assertFalse(manager().shouldShowRating())
    daysAgo(4)
    // After an answer of 3, another four days don't bring the dialog back.
    assertFalse(manager().shouldShowRating())
    daysAgo(8)
    var rated = false
    // An answer of 1 runs the action set by setOnPositive.
    manager().apply { setOnPositive { rated = true } }.onRatingSelected(1)
    assertTrue(rated)
    assertFalse(manager().shouldShowRating())

    // Resetting the stored version alone does not re-offer the dialog, and after an answer of 2 it
    // stays withheld.
    store.storedVersion = 0
    assertFalse(manager().shouldShowRating())
    daysAgo(4)
    manager().onRatingSelected(2)
    assertFalse(manager().shouldShowRating())
  }

  @Test fun dialogShowsItsTextsAndReportsTheAnswer() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    val answers = mutableListOf<Int>()
    // Uses framework ids, so the expected texts are the platform's ok, cancel and yes strings for
    // the header, body and positive button.
    val params = RatingParams(android.R.string.ok, android.R.string.cancel, android.R.string.yes,
        android.R.string.no, android.R.string.untitled, android.R.color.black, android.R.drawable.star_on)
    val dialog = activity.ratingDialog(params, object : RatingManager {
      override fun shouldShowRating() = true
      override fun setOnPositive(positiveAction: () -> Unit) {}
      override fun onRatingSelected(action: Int) { answers += action }
    })
    dialog.show()
    assertEquals("OK", dialog.findViewById<TextView>(R.id.rating__header_message)!!.text)
    assertEquals("Cancel", dialog.findViewById<TextView>(R.id.rating__body_message)!!.text)
    assertEquals(app.getString(android.R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
    // Runs what the click posted to the main looper before the answer and the dismissal are
    // checked.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertEquals(listOf(3), answers)
    assertFalse(dialog.isShowing)
  }
}
