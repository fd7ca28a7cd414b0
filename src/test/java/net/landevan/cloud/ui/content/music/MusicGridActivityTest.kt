/*
 * Deletes a song from the music grid's selection mode and checks the server: upload, long press,
 * delete, confirm, then poll the listing until the song is gone.
 */
package net.landevan.cloud.ui.content.music

import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.ui.pressActionModeItem
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.offMainThread
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicGridActivityTest {
  /**
   * JUnit builds a new instance, and so a new signed-in phone, for each test.
   */
  private val phone = SignedInPhone()

  /** A song picked by a long press and deleted from the action mode is gone from the server (no share ran before it). */
  @Test fun deletingASongFromTheActionModeDeletesItOnTheServer() {
    val song = phone.upload("grid-song.mp3")
    val (screen, _, cell) = openGridCell(MusicGridActivity::class.java) { it.file == song }
    cell.performLongClick()

    pressActionModeItem(screen, R.id.action_mode_delete)
    confirmDialog()
    assertTrue("the song is deleted on the server", waitUntil { song !in serverSongs() })
  }

  /**
   * Runs off the main thread because blockingFirst waits on the server; yields each music entry's
   * file, which can be compared with what upload returned.
   */
  private fun serverSongs() = offMainThread {
    phone.scope.getInstance(CloudApiService::class.java).browse(0, 1000).blockingFirst().music.map { it.file }
  }
}
