/*
 * Shares a photo backed up from this phone through the photo grid's selection mode and checks the
 * chooser: its wrapped send intent must carry a content URI whose bytes are the photo's own
 * content.
 */
package net.landevan.cloud.ui.content.photo

import android.content.Intent
import android.net.Uri
import net.landevan.cloud.R
import net.landevan.forgetFileProviderRoots
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.offMainThread
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.ui.pressActionModeItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class PhotoShareTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A photo backed up from this phone, selected on the photo grid and shared, is handed to the chooser as the phone's own file. */
  @Test fun aPhotoOfThisPhoneSharedFromTheGridStartsTheChooserWithItsContentUri() {
    forgetFileProviderRoots()
    // Signs in, adds a phone photo made from this content, backs it up and asks for it on the
    // server; md5 below hashes the same content.
    BackupScreen.signIn()
    BackupScreen.photos("shared phone photo")
    BackupScreen.backUpPhotos()
    BackupScreen.photosOnServer("shared phone photo")

    // A long press starts the selection once the refresh has ended, on the grid's item as the cache holds it now: the
    // server's entry (with its adata), not the temporary one of the upload, which a sync still running removes.
    val cache = Toothpick.openScope(app).getInstance(PhotoRepository::class.java)
    // A match needs the same md5, a non-empty path, adata, and a cache entry under the item's id,
    // read off the main thread.
    val (screen, _, cell) = openGridCell(PhotoGridActivity::class.java) {
      it.md5 == BackupScreen.md5("shared phone photo") && it.path.isNotEmpty() && it.adata != null &&
        offMainThread { cache.getItemById(it.id) } != null
    }
    cell.performLongClick()
    pressActionModeItem(screen, R.id.action_mode_share)

    val chooser = nextStarted(screen)
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    // The chooser wraps the send intent in EXTRA_INTENT, and the shared file's URI is that
    // intent's EXTRA_STREAM.
    val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("content", uri.scheme)
    // Reading through the content resolver proves that the URI resolves to a file holding the
    // backed-up bytes.
    assertArrayEquals("shared phone photo".toByteArray(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
  }
}
