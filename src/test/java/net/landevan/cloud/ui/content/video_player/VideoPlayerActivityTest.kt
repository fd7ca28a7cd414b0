/*
 * Opens a grid video in the player and checks that the media source is the test server's stream
 * holding the uploaded bytes. It then picks 2x in the speed sheet and checks that playback runs
 * twice as fast as the looper clock.
 */
package net.landevan.cloud.ui.content.video_player

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import net.landevan.cloud.R
import net.landevan.cloud.TestFlavorApplication
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.content.video.VideoGridActivity
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

  /** A video opened from the video grid plays the server's stream of it; the speed sheet's 2x plays it at twice the speed. */
  @Test fun thePlayerGetsTheServersStreamAndTheSpeedSheetSetsTwoTimes() {
    val phone = SignedInPhone()
    val video = phone.upload("player-waves.mp4")

    val (grid, _, cell) = openGridCell(VideoGridActivity::class.java) { it.file == video }
    cell.performClick()

    // Robolectric does not launch the next screen, so the grid's started intent is replayed into a
    // new player activity.
    val screen = Robolectric.buildActivity(VideoPlayerActivity::class.java, nextStarted(grid)).setup().get()
    val player = screen.findViewById<PlayerView>(R.id.video_player__video_surface_view)!!.player as SimpleExoPlayer
    // A gone progress bar is the sign that playback has begun.
    assertTrue("the video plays", waitUntil { screen.findViewById<View>(R.id.video_player__progress_bar)!!.visibility == View.GONE })
    val stream = Uri.parse(streamOf(player))
    // The assert message is the stream address, shown if it does not start with the server's URL.
    assertTrue(stream.toString(), stream.toString().startsWith(TestFlavorApplication.server.url()))
    assertArrayEquals(ByteArray(100) { it.toByte() }, URL(stream.toString()).readBytes())

    screen.findViewById<View>(R.id.exo_speed_2)!!.performClick()
    val speeds = { screen.supportFragmentManager.findFragmentByTag("PlaybackSpeeds")?.view as RecyclerView? }
    // The sheet's list is measured and laid out by hand on each poll, so it has child views to
    // count.
    assertTrue("the speed sheet lists the speeds", waitUntil { speeds()?.run { measure(0, 0); layout(0, 0, 1080, 1920); childCount == 5 } == true })
    speeds()!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 2x
    val start = player.currentPosition
    // Advances the main looper's clock by one second; at 2x the position moves 2000 ms, for
    // example from 0 to 2000.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    assertEquals(2000L, player.currentPosition - start)
  }

  /** The address of the source the stand-in player was prepared with. */
  private fun streamOf(player: SimpleExoPlayer): String {
    // getDeclaredField throws if the field is absent, so the test fails here rather than reading a
    // wrong address.
    val source = SimpleExoPlayer::class.java.getDeclaredField("mediaSource").apply { isAccessible = true }.get(player)
    return source.javaClass.getDeclaredField("uri").apply { isAccessible = true }.get(source).toString()
  }
}
