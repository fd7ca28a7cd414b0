/*
 * Opens an uploaded photo from the photo grid in the gallery and triggers its download action. It
 * then searches the external Pictures folder for a file with the uploaded name and checks that the
 * file holds the uploaded 100 bytes.
 */
package net.landevan.cloud.ui.gallery

import android.os.Environment
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.content.photo.PhotoGridActivity
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.waitUntil
import net.landevan.cloud.nextStarted
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

  /** A photo opened from the photo grid is downloaded by the gallery's "download", decrypted, into the phone's Pictures folder. */
  @Test fun downloadPutsTheDecryptedPhotoInThePicturesFolder() {
    val phone = SignedInPhone()
    val photo = phone.upload("gallery-harbour.jpg")

    val (grid, position, cell) = openGridCell(PhotoGridActivity::class.java) { it.file == photo }
    cell.performClick()
    val galleryIntent = nextStarted(grid)
    // The grid's click must target the gallery; that intent is then replayed into a new gallery
    // activity.
    assertEquals(GalleryActivity::class.java.name, galleryIntent.component!!.className)

    val gallery = Robolectric.buildActivity(GalleryActivity::class.java, galleryIntent).setup().get()
    // The gallery's pages must reach the grid position of the opened photo before download is
    // pressed.
    assertTrue("the gallery shows the photo", waitUntil { gallery.adapter.count > position })
    shadowOf(gallery).clickMenuItem(R.id.action_download)
    val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
    val downloaded = { pictures.walk().firstOrNull { it.name == "gallery-harbour.jpg" } }
    // Waiting for the full length, not just for the file to exist, keeps readBytes below from
    // reading a partly written file.
    assertTrue("the photo is in the Pictures folder", waitUntil { downloaded()?.length() == 100L })
    assertArrayEquals(ByteArray(100) { it.toByte() }, downloaded()!!.readBytes())
  }
}
