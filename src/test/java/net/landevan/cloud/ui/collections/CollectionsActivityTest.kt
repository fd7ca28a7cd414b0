/*
 * Tests the collections screens on a signed-in phone. The first test uploads a photo, long-presses
 * its cell in the photo grid to start the selection action mode, fills the add-collection dialog
 * and confirms it. It then opens the collections list, clicks the new row and builds the details
 * screen from the intent that the click started, checking that its one item is that photo. The
 * second test hands the details screen a file already in the Download folder and checks that the
 * viewing app reads back the same bytes.
 */
package net.landevan.cloud.ui.collections

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.collections.details.CollectionDetailsActivity
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.ui.downloadedFile
import net.landevan.cloud.ui.openedFileBytes
import net.landevan.cloud.ui.content.photo.PhotoGridActivity
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.ui.pressActionModeItem
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionsActivityTest {

  /** A photo picked in the photo grid and added to a new collection is listed in that collection's screen. */
  @Test fun aPhotoAddedToANewCollectionFromTheGridIsListedInIt() {
    val phone = SignedInPhone()
    // The returned server path is what the grid's items hold in their file field, so both the grid
    // match and the final selection compare against it.
    val photo = phone.upload("collected-meadow.jpg")

    // The position is dropped; only the grid screen and its laid-out cell are needed.
    val (grid, _, cell) = openGridCell(PhotoGridActivity::class.java) { it.file == photo }
    cell.performLongClick()
    pressActionModeItem(grid, R.id.action_add_to_collection)
    // Re-read on every call: the fragment and its dialog may not exist yet when first asked, so
    // the cast is nullable.
    val addDialog = { (grid.supportFragmentManager.findFragmentByTag("add_collection_dialog") as DialogFragment?)?.dialog }
    assertTrue("the collection dialog opens", waitUntil { addDialog()?.isShowing == true })
    addDialog()!!.findViewById<EditText>(R.id.collection_name)!!.setText("Meadows of the grid")
    addDialog()!!.findViewById<View>(R.id.collection_add_button)!!.performClick()
    // The add button leads to a further alert, which is accepted here.
    confirmDialog()

    val collections = Robolectric.buildActivity(CollectionsActivity::class.java, Intent(phone.app, CollectionsActivity::class.java)).setup().get()
    val list = collections.findViewById<RecyclerView>(R.id.collections_screen__collections)!!
    // The RecyclerView is measured and laid out by hand on each poll, so rows appear as the
    // adapter fills; the 4000 px height keeps more rows laid out at once.
    val row = {
      list.measure(0, 0); list.layout(0, 0, 1080, 4000)
      (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.collection__name)?.text?.toString() == "Meadows of the grid" }
    }
    assertTrue("the collection is listed", waitUntil { row() != null })
    row()!!.performClick()
    // The click only records the started intent; the details activity is built from that same
    // intent.
    val detailsIntent = nextStarted(collections)
    assertEquals(CollectionDetailsActivity::class.java.name, detailsIntent.component!!.className)

    val details = Robolectric.buildActivity(CollectionDetailsActivity::class.java, detailsIntent).setup().get()
    assertTrue("the collection lists the photo", waitUntil { details.adapter.itemCount == 1 })
    // Selecting all and reading the selection back checks that the single item is exactly the
    // uploaded path.
    details.adapter.selectAll()
    assertEquals(listOf(photo), details.adapter.getSelected())
  }

  /** A file of a collection, once downloaded, opens in the app that views it, which reads it through the app's FileProvider. */
  @Test fun aDownloadedFileOpensInTheAppThatViewsIt() {
    val phone = SignedInPhone()
    // Built with a bare intent that names no collection; only showDownloadedFile is exercised.
    val details = Robolectric.buildActivity(CollectionDetailsActivity::class.java, Intent(phone.app, CollectionDetailsActivity::class.java)).setup().get()
    val file = downloadedFile("collected-report.pdf")
    details.showDownloadedFile(file.path)
    assertArrayEquals(file.readBytes(), openedFileBytes(details))
  }
}
