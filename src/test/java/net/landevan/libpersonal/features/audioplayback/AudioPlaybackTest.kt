/*
 * Plays two songs uploaded to a local CloudServer through PlayAudioInteractor and AudioService.
 * Robolectric's media player reports each source as a one-second track. The interactor only asks
 * for the service to start, so the case builds the service from that intent. It then advances the
 * main looper by one second per track to end each song. playedUntil downloads every recorded
 * address off the main thread, so the check compares served contents, while the notification title
 * follows the current song.
 */
package net.landevan.libpersonal.features.audioplayback

import android.app.NotificationManager
import android.os.Looper
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlaybackTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Declared after server, so server.url() is ready when the scope is built.
   */
  private val scope = personalScope(app, server.url())

  /** The addresses the players were given, in order; each one plays as a one-second track. */
  private val played = mutableListOf<String>()

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Runs the main looper until the players have been given [count] addresses. */
  private fun playedUntil(count: Int): List<String> {
    val deadline = System.currentTimeMillis() + 10_000
    while (played.size < count && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return played.map { offMainThread { URL(it).readText() } }
  }

  /**
   * Reads the title extra of the notification posted under id 19.
   */
  private fun notificationTitle() = shadowOf(app.getSystemService(NotificationManager::class.java))
      .getNotification(19).extras.getCharSequence("android.title").toString()

  /** Two songs backed up on the server play one after the other from their media URLs, then the service stops. */
  @Test fun playsTheQueuedSongsFromTheServerAndMovesInTheQueue() {
    // Records each data source string, read through DataSource's private field. Each source is
    // reported as 1000 ms long with no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
      played += DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
      ShadowMediaPlayer.MediaInfo(1000, 0)
    }
    val session = offMainThread { scope.signIn() }
    val upload = scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
    // Each song is a text file whose content names it, uploaded under the user's phone folder.
    listOf("first.mp3", "second.mp3").forEach { name ->
      val file = File(app.cacheDir, name).apply { writeText("song $name") }
      offMainThread { upload.upload(file, session.userPath() + "/phone", false, ProgressListener { _, _ -> }) }
    }
    // Sorted by filename, so first.mp3 is queue position 0. Each entity carries only file and
    // filename.
    val songs = offMainThread { scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst().music }
        .sortedBy { it.filename }
        .map { remote -> RemoteMusicEntity().apply { file = remote.file; filename = remote.filename } }

    scope.getInstance(PlayAudioInteractor::class.java).startQueue(0, songs)
    // Robolectric records the start request but runs no service. Its intent is used to build the
    // service, which is started with flags 0 and start id 1.
    val intent = shadowOf(app).nextStartedService
    val service = Robolectric.buildService(AudioService::class.java, intent).create().startCommand(0, 1).get()

    assertEquals(listOf("song first.mp3"), playedUntil(1))
    assertEquals("first.mp3", notificationTitle())

    // The song ends: the next one in the queue plays from its own URL.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // The second song plays from its own URL, so its content must follow the first song's.
    assertEquals(listOf("song first.mp3", "song second.mp3"), playedUntil(2))
    assertEquals("second.mp3", notificationTitle())

    // The last song ends: the queue has no next song and the service stops itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // With no next song in the queue, the service is expected to stop itself.
    assertTrue(shadowOf(service).isStoppedBySelf)
  }
}
