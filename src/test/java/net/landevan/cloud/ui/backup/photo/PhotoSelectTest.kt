/*
 * Checks that a choice made in PhotoSelectActivity limits the backup. Two photos go on the phone,
 * and a click on the photos row itself, not its checkbox, must start the picker. There only
 * IMG_0.jpg is ticked and confirmed. The picker's RESULT_OK is handed back to the backup screen by
 * hand, because the two screens are built separately. After confirm, only the chosen photo's md5
 * may be on the server.
 */
package net.landevan.cloud.ui.backup.photo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.ui.backup.DeviceBackupActivity
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Single photos chosen on the photo screen that the backup screen opens: the choice is what the backup sends. */
@RunWith(RobolectricTestRunner::class)
class PhotoSelectTest {
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun onlyThePhotoChosenThereIsBackedUp() {
    BackupScreen.signIn()
    // By the numbering in photos, IMG_0.jpg holds "the chosen photo" and IMG_1.jpg holds the other
    // one.
    BackupScreen.photos("the chosen photo", "the photo left out")
    val backup = Robolectric.buildActivity(DeviceBackupActivity::class.java, Intent(app, DeviceBackupActivity::class.java)).setup().get()
    BackupScreen.row(backup, 1).performClick()
    val pickerIntent = nextStarted(backup)
    assertEquals(PhotoSelectActivity::class.java.name, pickerIntent.component!!.className)

    val picker = Robolectric.buildActivity(PhotoSelectActivity::class.java, pickerIntent).setup().get()
    val list = picker.findViewById<RecyclerView>(R.id.content_selection__content_recycler)!!
    // Exactly two rows must appear, one for each photo added; the list is then laid out so both
    // holders exist.
    assertTrue(waitUntil(20) { (list.adapter?.itemCount ?: 0) == 2 })
    list.measure(0, 0)
    list.layout(0, 0, 1080, 4000)
    val chosen = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .single { it.findViewById<TextView>(R.id.selectable_file__filename)!!.text == "IMG_0.jpg" }
    chosen.findViewById<CheckBox>(R.id.selectable_file__selected)!!.performClick()
    picker.findViewById<View>(R.id.content_selection__confirm_fab)!!.performClick()
    assertTrue(picker.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

    // The intent the picker was started with is passed back, so the result reaches the backup
    // screen as the answer to that request.
    shadowOf(backup).receiveResult(pickerIntent, Activity.RESULT_OK, null)
    backup.findViewById<View>(R.id.device_backup__confirm_button)!!.performClick()

    val onServer = BackupScreen.photosOnServer("the chosen photo")
    assertTrue(BackupScreen.md5("the chosen photo") in onServer)
    // The left-out photo must be absent even though photosOnServer waited for the job queue to
    // empty.
    assertTrue(BackupScreen.md5("the photo left out") !in onServer)
  }
}
