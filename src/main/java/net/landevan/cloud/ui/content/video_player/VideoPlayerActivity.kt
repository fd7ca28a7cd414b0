/*
 * Full-screen video player that plays either a direct path URL or a dash item chosen by position,
 * using ExoPlayer locally or passing the video to a Cast session. onCreate first opens and injects
 * the Toothpick scopes, then creates both players, then asks the presenter to load. The presenter
 * answers through showVideo. It saves the URL and entity that the Cast code reads later, then
 * either hands playback to a connected Cast device and closes, or prepares ExoPlayer. The playback
 * position is saved with the instance state and restored on re-creation.
 */
package net.landevan.cloud.ui.content.video_player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.app.MediaRouteButton

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage

import com.google.android.exoplayer2.source.ProgressiveMediaSource as x

import javax.inject.Inject

import kotlin.annotation.AnnotationRetention

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.cloud.R
import net.landevan.cloud.cast.ExpandedControlsActivity
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.content.ThumbUrlProvider

import okhttp3.HttpUrl

import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule as ActivityModule

class VideoPlayerActivity : AppCompatActivity(), VideoPlayerView {

    /**
     * Set by Toothpick.inject in onCreate, so no code may use these fields before that call.
     */
    @Inject internal lateinit var presenter: VideoPlayerPresenter
    @Inject lateinit var thumbUrlProvider: ThumbUrlProvider
    @Inject lateinit var sessionModel: ISessionModel

    /**
     * Bound by ButterKnife.bind, which must run after setContentView.
     */
    @BindView(R.id.video_player__progress_bar) internal lateinit var progressBar: ProgressBar
    @BindView(R.id.video_player__video_surface_view) internal lateinit var videoView: PlayerView
    @BindView(R.id.video_player__error_view) internal lateinit var errorView: View
    @BindView(R.id.video_player__error_view_text) internal lateinit var errorViewText: TextView

    private lateinit var scope: Scope

    /**
     * Position in milliseconds restored from saved state. Both players seek only when it is
     * greater than zero, so 0 means start from the beginning.
     */
    private var videoPosition: Long = 0

    private lateinit var unbinder: Unbinder

    private lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Stays null until showVideo runs. The Cast listener checks it to skip a hand-off when nothing
     * has loaded yet.
     */
    private var videoUrl: String? = null

    private val exoPlayerListener = object : Player.EventListener {
        // Hides the spinner only once the player is ready and wants to play. A player that is
        // ready but paused keeps the spinner.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                presenter.onPlaybackStarted()
                hideProgressBar()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            hideProgressBar()
            showLoadingFailed()
        }
    }

    private var remoteVideoEntity: RemoteVideoEntity? = null

    private lateinit var castContext: CastContext
    private lateinit var castPlayer: CastPlayer
    private var playbackSpeed = 3

    /**
     * Gives -1 when the intent lacks the extra. Any value of 0 or more selects dash mode.
     */
    private fun getDashPosition(): Int = intent?.getIntExtra(EXTRA_DASH_POSITION, -1) ?: -1

    override fun showLoadingFailed() {
        // The progress bar serves only as the anchor view for the snackbar.
        SnackBarHelper.showSnackBar(progressBar, getString(R.string.video_player__network_error_while_loading_video))
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun releasePlayers() {
        // The listener is removed before release so no more events reach it. The Cast listener is
        // also cleared, so a session that appears later cannot load the item or finish this
        // activity.
        exoPlayer.removeListener(exoPlayerListener)
        exoPlayer.release()
        videoView.player = null

        castPlayer.setSessionAvailabilityListener(null)
    }

    private fun setupCastPlayer() {
        CastButtonFactory.setUpMediaRouteButton(this,
            videoView.findViewById<MediaRouteButton>(R.id.media_route_button)
        )
        castContext = CastContext.getSharedInstance(this)
        castPlayer = CastPlayer(castContext)
        castPlayer.setSessionAvailabilityListener(object : SessionAvailabilityListener{
            override fun onCastSessionAvailable() {
                // With no URL there is nothing to pass on. Otherwise the Cast device continues
                // from ExoPlayer's current position, the expanded controls open, and this screen
                // closes.
                videoUrl?:return
                castPlayer.loadItem(getMediaQueueItem(), exoPlayer.currentPosition)
                startExpandedControls()
                finish()
            }

            override fun onCastSessionUnavailable() {
            }
        })
        if(videoPosition > 0L) {
            castPlayer.seekTo(videoPosition)
        }
    }

    private fun setupExoPlayer() {
        // The button is inside the PlayerView's controller layout. The !! throws if that layout
        // has no such button.
        val speedsButton: ImageButton = videoView.findViewById(R.id.exo_speed_2)!!
        speedsButton.setOnClickListener { showSpeedDialog() }

        exoPlayer = ExoPlayerFactory.newSimpleInstance(this)
        videoView.player = exoPlayer
        // Playback starts as soon as showVideo prepares a source. onStop sets this back to false,
        // and nothing else in this class sets it to true again.
        exoPlayer.playWhenReady = true
        exoPlayer.addListener(exoPlayerListener)
        if(videoPosition > 0L) {
            exoPlayer.seekTo(videoPosition)
        }
    }

    private fun showSpeedDialog() {
        PlaybackSpeedDialogFragment.newInstance(playbackSpeed)
            .show(supportFragmentManager, "PlaybackSpeeds")
    }

    override fun showPlaybackSpeed(playbackSpeedPosition: Int) {
        // Stores the index so the next dialog opens on it, then maps the index to a speed through
        // getPlaybackSpeed.
        playbackSpeed = playbackSpeedPosition
        exoPlayer.setPlaybackParameters(PlaybackParameters(PlaybackSpeedDialogFragment.getPlaybackSpeed(playbackSpeedPosition)))
    }

    private fun startExpandedControls() {
        // Runs 500 ms later, after both callers have already called finish(). The lambda keeps
        // this activity referenced until it runs.
        Handler().postDelayed({
            startActivity(ExpandedControlsActivity.newIntent(this))
        }, 500)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.updateLocaleIfChanged(baseContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter scope gets VideoPlayerModule first. Then the chain application,
        // PRESENTER_SCOPE, this activity is opened, so lookups in the activity scope fall back to
        // the presenter and application bindings.
        val scopeDeclaration = Toothpick.openScope(PRESENTER_SCOPE)
        scopeDeclaration.installModules(VideoPlayerModule())
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scope.installModules(ActivityModule(this))

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__video_player)
        // Must come before attachView, which needs the injected presenter.
        Toothpick.inject(this, scope)
        unbinder = ButterKnife.bind(this)

        LocaleHelper.updateLocaleIfChanged(baseContext)
        // Clearing the force-not-fullscreen flag and setting FLAG_FULLSCREEN hides the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        presenter.attachView(this)

        // Only a re-created activity has saved state, so a fresh launch starts at 0.
        if (savedInstanceState != null) {
            videoPosition = savedInstanceState.getLong(EXTRA_VIDEO_POSITION, 0)
        }

        // Both players must exist before the presenter loads, because showVideo uses them.
        setupExoPlayer()
        setupCastPlayer()
        trackActivityScreen(this)
        val path = intent.getPathFromIntent()
        if (path.isNullOrBlank() && getDashPosition() < 0) {
            finish()
            return
        }

        // The dash position wins over the path. For example, path "v" with position 2 calls
        // loadDashItem(2), while no path with -1 has already finished above.
        if (getDashPosition() >= 0) {
            presenter.loadDashItem(getDashPosition())
        } else {
            // Reached only when the dash position is negative, so the check above ensures path is
            // not blank.
            presenter.loadVideoUrl(path!!)
        }
    }

    override fun onDestroy() {
        // The activity scope is closed on every destroy. The presenter is detached and its scope
        // closed only when finishing, so after a rotation the new instance reuses the same
        // presenter.
        releasePlayers()
        unbinder.unbind()
        Toothpick.closeScope(this)
        if (isFinishing) {
            presenter.detachView()
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back into videoPosition by onCreate.
        outState.putLong(EXTRA_VIDEO_POSITION, exoPlayer.currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        exoPlayer.playWhenReady = false
        super.onStop()
    }

    override fun showVideo(videoUrl: String, remoteVideoEntity: RemoteVideoEntity) {
        // Both values are kept because getMediaQueueItem and the Cast session listener read them
        // later.
        this.videoUrl = videoUrl
        this.remoteVideoEntity = remoteVideoEntity
        // A Cast session that is already connected takes the video at ExoPlayer's current
        // position. This activity then closes without preparing local playback.
        if (castPlayer.isCastSessionAvailable) {
            castPlayer.loadItem(
                getMediaQueueItem(),
                exoPlayer.currentPosition)
            startExpandedControls()
            finish()
            return
        }

        val mediaSource = x.Factory(DefaultDataSourceFactory(this, "Android"))
            .a(Uri.parse(videoUrl))

        exoPlayer.prepare(mediaSource)
    }

    private fun Intent.getPathFromIntent(): String? = getStringExtra(EXTRA_PATH)

    /**
     * Callable only after showVideo, since it dereferences videoUrl and remoteVideoEntity. The
     * title comes from the filename and the thumbnail from thumbUrlProvider.
     */
    private fun getMediaQueueItem(): MediaQueueItem {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, remoteVideoEntity?.filename)
        metadata.addImage(
            WebImage(Uri.parse(thumbUrlProvider.getThumbUrl(remoteVideoEntity!!))))

        // The URL sent to the Cast device carries the current session id as the session_id query
        // parameter.
        val metadataVideoUrl = HttpUrl.parse(videoUrl!!)
            ?.newBuilder()
            ?.addQueryParameter("session_id", sessionModel.getSessionId())
            ?.build()
            .toString()

        val videoInfo = MediaInfo.Builder(metadataVideoUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/x-unknown")
            .setMetadata(metadata)
            .build()

        return MediaQueueItem.Builder(videoInfo)
            .build()
    }

    companion object {
        private const val EXTRA_PATH = "net.landevan.cloud.ui.activities.extras.PATH"
        private const val EXTRA_VIDEO_POSITION = "net.landevan.cloud.ui.activities.extras.VIDEO_POSITION"
        private const val EXTRA_DASH_POSITION = "net.landevan.cloud.ui.activities.extras.DASH_POSITION"

        /**
         * The Presenter annotation class serves as the Toothpick scope name, so every instance of
         * this activity opens the same presenter scope.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        /**
         * The URL goes under EXTRA_PATH, and onCreate passes it to presenter.loadVideoUrl.
         */
        fun startWithPath(context: Context, videoUrl: String) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra(EXTRA_PATH, videoUrl)
            context.startActivity(intent)
        }

        /**
         * The position goes under EXTRA_DASH_POSITION. Any value of 0 or more makes onCreate call
         * presenter.loadDashItem.
         */
        fun startWithDashPosition(context: Context, position: Int) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra(EXTRA_DASH_POSITION, position)
            context.startActivity(intent)
        }
    }

    /**
     * Scope annotation kept at runtime, used to name the presenter scope.
     */
    @javax.inject.Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter
}
