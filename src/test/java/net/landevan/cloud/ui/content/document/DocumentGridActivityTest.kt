/*
 * Checks renaming documents from the document grid. renameOnScreen opens the grid through
 * openGridCell and long-presses the uploaded file's cell. It then presses the action mode's rename
 * item, types the new name into the MaterialDialog's input and confirms. One test expects the new
 * path in the old file's folder and the old path gone. The other renames onto a second file's name
 * and expects the file-exists snackbar, with both files still in place.
 */
package net.landevan.cloud.ui.content.document

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.ui.pressActionModeItem
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentGridActivityTest {
  /**
   * A property initializer, and JUnit makes a new instance for each test, so every test gets a
   * newly signed-in phone.
   */
  private val phone = SignedInPhone()

  /** A document picked by a long press and renamed from the action mode is renamed on the server, in its folder. */
  @Test fun renamingADocumentFromTheActionModeRenamesItOnTheServer() {
    val document = phone.upload("grid-report.pdf")
    renameOnScreen(document, "grid-summary.pdf")

    // The new path keeps the old folder: for folder/grid-report.pdf it is folder/grid-summary.pdf.
    val renamed = File(File(document).parent, "grid-summary.pdf").path
    assertTrue("the file is renamed on the server", waitUntil { renamed in serverFiles() })
    assertEquals(false, document in serverFiles())
  }

  /** A name that another file has is refused by the server: the screen says so and both files stay. */
  @Test fun renamingToAnExistingNameShowsThatTheFileExists() {
    val document = phone.upload("grid-draft.pdf")
    val other = phone.upload("grid-final.pdf")
    val screen = renameOnScreen(document, "grid-final.pdf")

    val message = screen.getString(R.string.file_rename__file_exists)
    assertTrue("the screen says the file exists", waitUntil {
      // The snackbar's text is looked up from the window's decor view, which holds the whole
      // screen, including the snackbar.
      screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == message
    })
    assertTrue(serverFiles().containsAll(listOf(document, other)))
  }

  /** Opens the document grid, refreshes it, long-presses the file and renames it through the action mode's rename. */
  private fun renameOnScreen(file: String, newName: String): DocumentGridActivity {
    val (screen, _, cell) = openGridCell(DocumentGridActivity::class.java) { it.file == file }
    cell.performLongClick()

    pressActionModeItem(screen, R.id.action_mode__rename_file)
    (ShadowDialog.getLatestDialog() as MaterialDialog).inputEditText!!.setText(newName)
    confirmDialog()
    return screen
  }

  /**
   * Lists up to 1000 items and keeps only the documents' paths, since each test uploads documents
   * only.
   */
  private fun serverFiles() = offMainThread {
    phone.scope.getInstance(CloudApiService::class.java).browse(0, 1000).blockingFirst().documents.map { it.file }
  }
}
