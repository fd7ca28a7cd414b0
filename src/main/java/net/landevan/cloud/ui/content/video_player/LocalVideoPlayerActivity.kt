/*
 * Plays one video URL full screen in an ExoPlayer PlayerView and lets the user change its speed
 * through a dialog. start() launches it with the URL. onCreate restores any saved position, builds
 * the player in initializePlayer and then hands it the media in playVideo, so exoPlayer must exist
 * before playVideo runs. The dialog's choice comes back as a PlaybackSpeedEvent on the RxBus,
 * which is heard only between onStart and onStop. The player listener posts StopAudioPlaybackEvent
 * once video is ready to play, and hides the progress bar on readiness or error.
 */
package net.landevan.cloud.ui.content.video_player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.exoplayer2.ui.PlayerView

import com.google.android.exoplayer2.source.ProgressiveMediaSource as x
import com.google.android.exoplayer2.PlaybackParameters as k0
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory as s
import com.google.android.exoplayer2.Player as m0
import com.google.android.exoplayer2.SimpleExoPlayer as v0
import com.google.android.exoplayer2.ExoPlaybackException as w
import com.google.android.exoplayer2.ExoPlayerFactory as y

import javax.inject.Inject

import toothpick.Scope
import net.landevan.cloud.ui.content.video_player.ToothpickCalls as Toothpick
import net.landevan.cloud.ui.queue.a
import toothpick.smoothie.module.SmoothieActivityModule as a_2

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.audioplayback.StopAudioPlaybackEvent

class LocalVideoPlayerActivity : AppCompatActivity() {

    @Inject lateinit var rxBus : RxBus
    @BindView(R.id.video_player__video_surface_view) internal lateinit var videoView : PlayerView
    @BindView(R.id.video_player__progress_bar) internal lateinit var progressBar : ProgressBar
    @BindView(R.id.video_player__error_view) internal lateinit var errorView : View
    @BindView(R.id.video_player__error_view_text) internal lateinit var errorViewText : TextView
    private lateinit var exoPlayer : v0
    private lateinit var unbinder : Unbinder
    private lateinit var scope : Scope
    /**
     * Restored from saved state in onCreate before initializePlayer reads it, and stays 0 on a
     * fresh launch.
     */
    private var playbackPosition : Long = 0
    // Speed type preselected when the speed dialog is opened
    private var playbackSpeedType = 3

    companion object {
        /**
         * Only the URL travels in the launch intent; the position key is used just for the
         * saved-instance Bundle.
         */
        private const val VIDEO_URL_EXTRA : String = "net.landevan.cloud.ui.content.video_player.VIDEO_URL"
        private const val VIDEO_POSITION_EXTRA : String = "net.landevan.cloud.ui.content.video_player.VIDEO_POSITION"

        /**
         * Puts no position into the intent, so a launch through here leaves playbackPosition at 0.
         */
        fun start(context : Context, videoUrl : String) {
            val intent : Intent = Intent(context, LocalVideoPlayerActivity::class.java)
            intent.apply {
                putExtra(VIDEO_URL_EXTRA, videoUrl)
            }
            context.startActivity(intent)
        }
    }

    private val exoPlayerListener = object : m0.EventListener {
        override fun onPlayerStateChanged(playWhenReady : Boolean, playbackState : Int) {
            // 3 is the player's ready state
            if (playWhenReady && playbackState == 3) {
                // Both conditions must hold, so a player that is ready but not set to play posts
                // nothing and keeps the spinner.
                rxBus.post(StopAudioPlaybackEvent())
                progressBar.visibility = View.GONE
            }
        }
        // Hiding the spinner here too keeps it from staying on screen over a failed video.
        override fun onPlayerError(error : w?) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        scope = Toothpick.a(*arrayOf(application, this))
        scope.a(a_2(this))
        super.onCreate(savedInstanceState)
        Toothpick.a(this, scope)
        setContentView(R.layout.activity__video_player)
        unbinder = ButterKnife.bind(this)
        LocaleHelper.updateLocaleIfChanged(baseContext)
        // The force-not-fullscreen flag is cleared first so that the fullscreen flag set next can
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // savedInstanceState is null on a first launch, which leaves playbackPosition at 0.
        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getLong(
                VIDEO_POSITION_EXTRA,
                0
            )
        }
        // Order matters: initializePlayer reads the restored playbackPosition and creates
        // exoPlayer, which playVideo needs; calling playVideo first would throw
        // UninitializedPropertyAccessException.
        initializePlayer()
        trackActivityScreen()
        // start() always sets this extra; an intent without it throws a NullPointerException here.
        val url : String = intent.getStringExtra(VIDEO_URL_EXTRA)!!
        playVideo(url)
    }

    override fun onDestroy() {
        // releasePlayer uses videoView, so it runs before the bound views are unbound.
        releasePlayer()
        unbinder.unbind()
        Toothpick.a(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default exit animation with the slide animations after the activity
        // finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onStart() {
        super.onStart()
        // Speed events arrive only while the activity is started, because onStop unregisters this
        // subscriber.
        rxBus.register(this, PlaybackSpeedEvent::class.java) { event ->
            applyPlaybackSpeed(event)
        }
    }

    override fun onStop() {
        exoPlayer.b(false)
        rxBus.unregister(this)
        super.onStop()
    }

    /**
     * Runs only for configuration changes the activity handles itself, so the locale is checked
     * again here instead of on recreation.
     */
    override fun onConfigurationChanged(newConfig : Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.updateLocaleIfChanged(baseContext)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        // Stored under the key that onCreate reads back into playbackPosition after recreation.
        outState.putLong(VIDEO_POSITION_EXTRA, exoPlayer.w())
        super.onSaveInstanceState(outState)
    }

    private fun initializePlayer() {

        // The speed button lives inside the PlayerView's layout; the !! throws if that layout has
        // no exo_speed_2 view.
        videoView.findViewById<ImageButton>(R.id.exo_speed_2)!!.setOnClickListener { _ ->
            showPlaybackSpeedDialog()
        }

        exoPlayer = y.newSimpleInstance(this)
        videoView.player = exoPlayer
        exoPlayer.b(true)
        exoPlayer.a(exoPlayerListener)
        // Skipped for 0, the fresh-launch value, and for any value that is not positive.
        if (playbackPosition > 0) exoPlayer.a(playbackPosition)
    }

    private fun playVideo(url : String) {
        // "Android" is passed as the user-agent string for this factory's data sources.
        val dataSourceFactory : s = s(this, "Android")
        val mediaSource : x =
            x.Factory(dataSourceFactory).a(Uri.parse(url))
        exoPlayer.a(mediaSource)
    }

    private fun applyPlaybackSpeed(playbackSpeedEvent : PlaybackSpeedEvent) {
        // Remembered so that the next dialog opens with this speed preselected.
        playbackSpeedType = playbackSpeedEvent.playbackSpeedType
        val playbackSpeed : Float = PlaybackSpeedDialogFragment.getPlaybackSpeed(playbackSpeedType)
        exoPlayer.a(k0(playbackSpeed))
    }

    private fun showPlaybackSpeedDialog() {
        val playbackSpeedDialogFragment : PlaybackSpeedDialogFragment =
            PlaybackSpeedDialogFragment.newInstance(playbackSpeedType)
        playbackSpeedDialogFragment.show(supportFragmentManager, "PlaybackSpeeds")
    }

    /**
     * Called from onDestroy; clearing videoView.player removes the view's link to the player.
     */
    private fun releasePlayer() {
        exoPlayer.b(exoPlayerListener)
        exoPlayer.A()
        videoView.player = null
    }
}
