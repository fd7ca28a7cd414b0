/*
 * Tests the photo grid's tools over two uploaded photos whose taken dates are set. Every test gets
 * fresh fields: a signed-in phone, the two uploads and a grid activity built through setup.
 * refreshed clicks refresh, runs the started cache sync and waits until both photos are listed.
 * shown keeps only these two paths, in grid order, so other files on the server do not affect the
 * comparisons. The filter test hands the filter screen's result back to the grid. The sorting
 * tests find the dialog's list by walking its view tree.
 */
package net.landevan.cloud.ui.content.photo

import android.app.Dialog
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import net.landevan.appcommon.widgets.UserSelectSpinner
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.content.filter.GridFilterActivity
import net.landevan.cloud.ui.runStartedSync
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The photo grid's tools (date filter, sorting, search by name) over two photos taken in 2019 and 2021. */
@RunWith(RobolectricTestRunner::class)
class PhotoGridToolsTest {
  /**
   * JUnit makes a new instance for each test, so every test uploads both photos again and gets its
   * own screen.
   */
  private val phone = SignedInPhone()
  private val lake = phone.upload("tools-lake.jpg", 1560600000L) // 15 June 2019
  private val hill = phone.upload("tools-hill.jpg", 1623758400L) // 15 June 2021
  /**
   * The controller is kept so that the rotation test can recreate the activity.
   */
  private val controller = Robolectric.buildActivity(PhotoGridActivity::class.java, Intent(phone.app, PhotoGridActivity::class.java)).setup()
  private val screen = controller.get()

  /** The two photos in the grid's order. */
  private fun shown() = (0 until screen.adapter.getCount()).map { screen.adapter.getItem(it).file }.filter { it == lake || it == hill }

  /**
   * Waits until both photos are there, since the sync fills the grid after the click returns.
   */
  private fun refreshed() {
    shadowOf(screen).clickMenuItem(R.id.action_refresh)
    runStartedSync()
    assertTrue("both photos are in the grid", waitUntil { shown().size == 2 })
  }

  @Test fun theDateFilterOfAYearKeepsOnlyThatYearsPhotos() {
    refreshed()
    shadowOf(screen).clickMenuItem(R.id.action_filter)
    // The same request intent is handed back in receiveResult, so the grid can match the result to
    // its request.
    val request = shadowOf(screen).nextStartedActivityForResult
    val filter = Robolectric.buildActivity(GridFilterActivity::class.java, request.intent).setup().get()
    val years = filter.findViewById<UserSelectSpinner>(R.id.year_spinner)!!
    years.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)) // a person picks from the list
    // The year is looked up by value, not by a fixed index, so other years in the list do not
    // shift it.
    years.setSelection((0 until years.count).first { years.getItemAtPosition(it) == "2019" })
    // Runs the spinner's queued selection callback before apply is pressed.
    ShadowLooper.idleMainLooper()
    filter.findViewById<View>(R.id.apply_filter)!!.performClick()
    shadowOf(screen).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    assertTrue("only the 2019 photo stays", waitUntil { shown() == listOf(lake) })
  }

  @Test fun sortingTheOtherWayReversesTheOrder() {
    refreshed()
    val before = shown()
    shadowOf(screen).clickMenuItem(R.id.action_sorting)
    var found: ListView? = null
    // found is set inside the predicate, so the list from the successful poll is kept.
    assertTrue("the sorting dialog lists its options", waitUntil { found = ShadowDialog.getLatestDialog()?.let { listIn(it) }; found != null })
    val options = found!!
    // Date taken: ascending (0) or descending (1), the one not in use.
    val other = if (options.checkedItemPosition == 1) 0 else 1
    // With a null view, the click still reaches the list's item listener. For example, if position
    // 1 is checked, position 0 is clicked.
    options.performItemClick(null, other, other.toLong())
    // With the two photos listed as lake then hill, the order expected afterwards is hill then
    // lake.
    assertTrue("the order is reversed", waitUntil { shown() == before.reversed() })
  }

  /**
   * Needs no photos in the grid, so this test skips refreshed.
   */
  @Test fun theSortingDialogIsRebuiltWithItsOptionsAfterARotation() {
    shadowOf(screen).clickMenuItem(R.id.action_sorting)
    assertTrue("the sorting dialog lists its options", waitUntil { ShadowDialog.getLatestDialog()?.let { listIn(it) } != null })
    val shownBefore = ShadowDialog.getLatestDialog()
    controller.recreate()
    // The dialog must be a new instance, not shownBefore, and must list as many options as the old
    // one did.
    assertTrue("the rebuilt dialog lists the options again", waitUntil {
      ShadowDialog.getLatestDialog().let { it != shownBefore && it?.let { dialog -> listIn(dialog) }?.count == listIn(shownBefore)!!.count }
    })
  }

  @Test fun aSearchByNameKeepsTheMatchingPhoto() {
    refreshed()
    // The search box is the action view of the menu item. Submitting the query with true acts like
    // a person pressing search.
    val search = shadowOf(screen).optionsMenu.findItem(R.id.gallery_action__search).actionView as SearchView
    search.setQuery("tools-lake", true)
    assertTrue("only the matching photo stays", waitUntil { shown() == listOf(lake) })
  }

  /**
   * Depth-first search from the decor view that returns the first ListView in child order. It
   * gives null when the dialog holds none yet.
   */
  private fun listIn(dialog: Dialog): ListView? {
    fun find(view: View): ListView? = view as? ListView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    return find(dialog.window!!.decorView)
  }
}
