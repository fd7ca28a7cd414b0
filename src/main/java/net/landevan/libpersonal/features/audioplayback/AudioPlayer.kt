/*
 * Plays audio tracks from the playlist model, either locally through a MediaPlayer or on a Cast
 * receiver, and keeps a media session, a notification and legacy remote-control flags in step with
 * that playback. A track goes from playTrack either to playUrl or to fetchAndCast. playUrl creates
 * the media session, prepares the player asynchronously and waits for onPrepared to start it.
 * fetchAndCast resolves a remote URL and loads it on the Cast session. The playbackState field is
 * the shared record that every control reads through isPlaying, so each transition rebuilds it and
 * pushes it to the session and the notification. setHooks must run before playback, casting or
 * notifications, since the context, receivers and stopping all go through the hooks, and destroy
 * undoes the setup and clears the playlist.
 */
package net.landevan.libpersonal.features.audioplayback

import android.annotation.TargetApi
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable

import java.io.IOException
import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.MediaUrl
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.domain.AudioMetadata
import net.landevan.libpersonal.data.model.AudioFileModel
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.utils.Utils

import okhttp3.HttpUrl

@Singleton
class AudioPlayer @Inject constructor(
        private val audioManager: AudioManager,
        private val notificationManager: NotificationManager,
        audioIntentReceiver: AudioIntentReceiver,
        private val notificationActionReceiver: NotificationActionReceiver,
        private val resourceProvider: AudioServiceResourceProvider,
        private val playlistModel: PlaylistModel,
        private val apiService: CloudApiService,
        private val mediaPlayerProvider: MediaPlayerProvider,
        private val resources: Resources,
        private val mediaControllerProvider: MediaControllerProvider,
        private val thumbUrlProvider: ThumbUrlProvider,
        private val rxBus: RxBus,
        private val sessionModel: ISessionModel) : MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Reacts to Cast session changes: starting a session moves playback to the receiver, and
     * ending one tears the whole player down through destroy.
     */
    private val sessionManagerListener = object : SessionManagerListener<CastSession> {

        override fun onSessionStarting(session: CastSession?) {}

        override fun onSessionStartFailed(session: CastSession?, error: Int) {}

        // Local playback is paused first so audio does not play on both devices. If no URL was
        // resolved earlier, fetchAndCast requests one for the current track and then loads it and
        // posts the cast event itself, hence the early return. Otherwise the stored URL is loaded
        // at once.
        override fun onSessionStarted(session: CastSession?, sessionId: String?) {
            castSession = session!!

            if (isPlaying) pause()

            val currentTrack = playlistModel.currentTrack

            if (pendingUrl == null) {
                currentTrack?.file?.let {
                    fetchAndCast(it)
                }
                return
            }

            loadCastMedia()

            rxBus.post(AudioCastEvent())
        }

        override fun onSessionSuspended(session: CastSession?, reason: Int) {}

        override fun onSessionResuming(session: CastSession?, sessionId: String?) {}

        override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {}

        override fun onSessionResumeFailed(session: CastSession?, error: Int) {}

        // Ending a cast session releases everything, including the playlist, instead of going back
        // to local playback.
        override fun onSessionEnded(session: CastSession?, error: Int) {
            destroy()
        }

        override fun onSessionEnding(session: CastSession?) {}
    }

    /**
     * Handed out by mediaPlayerProvider in createMediaPlayer; releasing goes through the provider
     * rather than through this field.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Recreated on every playUrl call after the previous session is released; showNotification and
     * startPlayback throw while it is null.
     */
    private var mediaSession: MediaSessionCompat? = null

    /**
     * The single record of playing, paused or stopped that isPlaying and the session callbacks
     * read; it is null until a first track is set up.
     */
    private var playbackState: PlaybackStateCompat? = null

    /**
     * Receives transport commands from the media session, from media buttons and from the
     * controller used by the notification receiver.
     */
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {

        // Only resumes a paused player; a stopped or never-started player is left alone, because
        // starting needs a player that playUrl prepared.
        override fun onPlay() {
            when {
                playbackState != null && playbackState!!.state == PlaybackStateCompat.STATE_PAUSED
                    -> mediaPlayer?.let { startPlayback(it) }
                else -> {}
            }
        }

        override fun onPause() = when {
            isPlaying -> pause()
            else -> {}
        }

        override fun onStop() = when {
            isPlaying -> stopPlayback()
            else -> {}
        }

        override fun onSkipToNext() = playNext()

        // The current player is released before the previous track is set up, the same way
        // playNext does for the next one.
        override fun onSkipToPrevious() {
            mediaPlayerProvider.release()
            playTrack(playlistModel.previousTrack())
        }

        // Seek offsets are in milliseconds, so each press moves by ten seconds; for example,
        // position 42000 becomes 52000.
        override fun onFastForward() {
            when {
                isPlaying -> mediaPlayer?.let { it.seekTo(it.currentPosition + 10_000) }
                else -> {}
            }
        }

        override fun onRewind() {
            when {
                isPlaying -> mediaPlayer?.let { it.seekTo(it.currentPosition - 10_000) }
                else -> {}
            }
        }
    }

    private var mediaController: MediaControllerCompat? = null

    /**
     * Read by the cover getter and by updateMetadata; setMetadataSource gives it a source for each
     * new track.
     */
    private var metadataRetriever: MediaMetadataRetriever? = null

    /**
     * Artist, title and cover of the current track; built in startPlayback after the player
     * starts, and read by the notification.
     */
    private var metadata: AudioMetadata? = null

    /**
     * The single running URL request; every new request disposes it first, and destroy disposes it
     * as well.
     */
    private var subscription: Disposable? = null

    private var serviceHooks: AudioPlayer.ServiceHooks? = null

    private var castSession: CastSession? = null

    private lateinit var castContext: CastContext

    private var sessionManager: SessionManager? = null

    /**
     * The last remote URL resolved for a track, kept so that a cast session started later can load
     * it without a new request; loadCastMedia requires it to be non-null.
     */
    private var pendingUrl: String? = null

    /**
     * Derived from playbackState, not from the MediaPlayer, so it turns true only after
     * startPlayback and false after pause, completion or stopPlayback.
     */
    private val isPlaying: Boolean
        get() = playbackState != null && playbackState!!.state == PlaybackStateCompat.STATE_PLAYING

    private val mediaSessionToken: MediaSessionCompat.Token
        get() = mediaSession?.sessionToken ?: throw RuntimeException("mediaSession was null")

    /**
     * Decodes the album art embedded in the current source; a missing, empty or undecodable
     * picture falls back to defaultBitmap.
     */
    private val cover: Bitmap
        get() {
            var cover: Bitmap? = null

            val albumArt = metadataRetriever?.embeddedPicture

            if (albumArt != null && albumArt.isNotEmpty()) {
                cover = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.size)
            }

            return cover ?: defaultBitmap
        }

    /**
     * Decoded again from resources on every read; it is not cached.
     */
    private val defaultBitmap: Bitmap
        get() = BitmapFactory.decodeResource(resources, resourceProvider.defaultAlbumArtRes)

    private val isCastConnected: Boolean
        get() = castSession != null && castSession!!.isConnected

    /**
     * The paused state is recorded and published even when the player refuses to pause from its
     * current state, so the controls and the notification switch to play either way.
     */
    fun pause() {
        try {
            mediaPlayer?.pause()
        } catch (e: IllegalStateException) {
            Timber.d("Illegal state while pausing.")
        }

        val pausedPlaybackState = pausedPlaybackState()
        playbackState = pausedPlaybackState

        mediaSession?.setPlaybackState(pausedPlaybackState)

        updateRemoteControl(pausedPlaybackState)

        showNotification()
    }

    fun playCurrentTrack() {
        playTrack(playlistModel.currentTrack)
    }

    /**
     * Releases the current player first; when the playlist has no next track, the service is told
     * to stop instead.
     */
    fun playNext() {
        mediaPlayerProvider.release()

        val nextTrack = playlistModel.nextTrack()
        when (nextTrack) {
            null -> serviceHooks?.stop()
            else -> playTrack(nextTrack)
        }
    }

    /**
     * Only a null playlist counts as empty, and destroy sets it to null.
     */
    fun isPlaylistEmpty() = playlistModel.playlist == null

    /**
     * Returns true only when focus is granted; later focus changes arrive in onAudioFocusChange.
     */
    fun requestAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Needs the context from the hooks, so it does nothing before setHooks. It picks up a session
     * that is already connected and registers the listener that destroy later removes.
     */
    fun initCast() {
        serviceHooks?.context?.let {
            castContext = CastContext.getSharedInstance(it)
            sessionManager = castContext.sessionManager
            castSession = sessionManager?.currentCastSession
            sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    /**
     * Focus changes are only logged; playback is never paused or ducked here.
     */
    override fun onAudioFocusChange(focusChange: Int) = when (focusChange) {
        AudioManager.AUDIOFOCUS_GAIN -> Timber.d("gained")
        AudioManager.AUDIOFOCUS_LOSS -> Timber.d("transient loss")
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> Timber.d("transient loss")
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> Timber.d("Loss can duck")
        else -> {
        }
    }

    /**
     * Called once prepareAsync from prepareMediaPlayer finishes, which is the point where local
     * playback actually starts.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        startPlayback(mediaPlayer)
    }

    /**
     * The finished player is released and the stopped state is shown; playNext then sets up the
     * following track, or stops the service at the end of the list.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        playbackState = stoppedPlaybackState()

        mediaSession?.setPlaybackState(playbackState)

        mediaPlayer.release()

        showNotification()

        playNext()
    }

    /**
     * Returning false lets MediaPlayer also call onCompletion after the service has been asked to
     * stop.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Timber.d("Failed with %s %s", what, extra)
        serviceHooks?.stop()
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {}

    /**
     * Only the state field changes and the player is released; the session and the notification
     * keep their last state until the next update.
     */
    fun stopPlayback() {
        playbackState = stoppedPlaybackState()

        mediaPlayerProvider.release()
    }

    /**
     * Throws without hooks or a media session. Action indices follow the addAction order (previous
     * 0, play or pause 1, next 2), so the compact view shows play or pause and next.
     */
    fun showNotification() {

        val style = androidx.media.app.NotificationCompat.MediaStyle()
        // Attach our session to the notification
        style.setMediaSession(mediaSessionToken)
        // Show certain actions in the notification view
        style.setShowActionsInCompactView(1, 2)

        // The middle button always offers the opposite of the current state: pause while playing,
        // play otherwise.
        val action: NotificationCompat.Action
        if (isPlaying) {
            action = buildAction(resourceProvider.pauseIconRes,
                    resources.getString(resourceProvider.pauseStringRes),
                    "net.landevan.cloud.service.audio.PAUSE")
        } else {
            action = buildAction(resourceProvider.playArrowIconRes,
                    resources.getString(resourceProvider.playStringRes),
                    "net.landevan.cloud.service.audio.PLAY")
        }

        val previousAction = buildAction(resourceProvider.skipPreviousIconRes,
                resources.getString(resourceProvider.previousStringRes),
                "net.landevan.cloud.service.audio.PREVIOUS")

        val nextAction = buildAction(resourceProvider.skipNextIconRes,
                resources.getString(resourceProvider.nextSongStringRes),
                "net.landevan.cloud.service.audio.NEXT")

        val context = serviceHooks?.context!!
        // The notification is ongoing only while playing, so a paused notification can be swiped
        // away, which fires the terminate intent set as the delete intent. Missing metadata falls
        // back to empty text and the default art.
        val builder = NotificationCompat.Builder(context, "media_channel_01")
                .setPriority(0)
                .setVisibility(1)
                .setCategory("transport")
                .setOngoing(isPlaying)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setChannelId("media_channel_01")
                .setSmallIcon(resourceProvider.notificationIconRes)
                .setStyle(style!!)
                .addAction(previousAction)
                .addAction(action)
                .addAction(nextAction)
                .setDeleteIntent(createTerminateIntent())
                .setContentTitle(if (metadata?.title != null) metadata?.title else "")
                .setContentText(if (metadata?.artist != null) metadata?.artist else "")
                .setLargeIcon(metadata?.let { it.cover } ?: defaultBitmap)

        val notification = builder.build()

        // Reusing one id makes each call replace the previous notification, and destroy cancels it
        // by the same id.
        notificationManager.notify(19, notification)
    }

    /**
     * Must run before playback, casting or notifications, because the hooks supply this object's
     * context, its receiver registration and its way to stop the service.
     */
    internal fun setHooks(serviceHooks: AudioPlayer.ServiceHooks) {
        this.serviceHooks = serviceHooks
    }

    /**
     * Errors are only logged by RemoteUrlCastErrorHandler, and pendingUrl is left unchanged.
     */
    fun fetchAndCast(path: String) {

        // A request still running for an earlier path is disposed before it is replaced.
        RxUtils.disposeIfActive(subscription)
        subscription = requestMediaUrl(path).subscribe(object : Consumer<MediaUrl> {

            override fun accept(mediaUrl: MediaUrl) {
                // Stored so that a later onSessionStarted can load it again without a new request.
                pendingUrl = mediaUrl.nextUrlMusic

                loadCastMedia()

                rxBus.post(AudioCastEvent())
            }
        }, RemoteUrlCastErrorHandler)
    }

    /**
     * If the provider hands out no player, nothing happens here. setDataSource failures reach
     * playUrl as IOException, which stops the service; playback itself starts later in onPrepared.
     */
    @Throws(IOException::class)
    fun prepareMediaPlayer(path: String) {
        Timber.d("Initializing media player for url %s", path)

        createMediaPlayer()

        mediaPlayer?.let {
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)

            it.setDataSource(path)

            it.prepareAsync()
        }
    }

    /**
     * Blank or missing tags become empty strings. A blank title falls back to the display name
     * only for remote tracks, so a local file without a title tag shows no title.
     */
    fun updateMetadata() {

        val artist = metadataRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: ""
        var title = metadataRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: ""

        val cover = cover

        if (title.isBlank()) {
            val currentTrack = playlistModel.currentTrack

            if (currentTrack is RemoteMusicEntity)
                title = Utils.getDisplayName(currentTrack)
        }

        metadata = AudioMetadata.builder()
                .artist(artist)
                .title(title)
                .cover(cover)
                .build()
    }

    /**
     * The three state builders differ only in their state constant: each reports position 0 at
     * speed 1.0 with the same action mask, which updateRemoteControl turns into transport flags.
     */
    fun pausedPlaybackState(): PlaybackStateCompat {
        return PlaybackStateCompat.Builder()
                .setActions(567L)
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1.0f)
                .build()
    }

    fun playingPlaybackState(): PlaybackStateCompat {
        return PlaybackStateCompat.Builder()
                .setActions(567L)
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                .build()
    }

    /**
     * STATE_NONE stands for stopped, and both isPlaying and onPlay treat it as neither playing nor
     * paused.
     */
    fun stoppedPlaybackState(): PlaybackStateCompat {
        return PlaybackStateCompat.Builder()
                .setActions(567L)
                .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
                .build()
    }

    /**
     * Audio focus and the pending request are released first, then the player, the notification
     * and the session. A failed receiver unregistration is only logged, so the remaining steps
     * still run. Clearing the playlist makes isPlaylistEmpty true, and removing the Cast listener
     * ends further session callbacks.
     */
    fun destroy() {
        abandonAudioFocus()

        Timber.d("Destroying the audio player service.")

        RxUtils.disposeIfActive(subscription)

        mediaPlayerProvider.release()

        notificationManager.cancel(19)

        mediaSession?.release()

        try {
            serviceHooks?.unregisterReceiver2(notificationActionReceiver)
        } catch (e: Exception) {
            Timber.d("Receiver was probably not registered... %s", e.message)
        }

        playlistModel.playlist = null

        sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    /**
     * Throws when pendingUrl is null. Without a cast session nothing is loaded, though the media
     * info is still built. Anything already playing on the receiver is stopped before the new
     * media loads.
     */
    fun loadCastMedia() {
        val builder = MediaLoadOptions.Builder()

        val mediaInfo = buildMediaInfo(pendingUrl!!)

        val options = builder.build()

        val remoteMediaClient = castSession?.remoteMediaClient

        remoteMediaClient?.let {
            if (it.isPlaying) it.stop()

            it.load(mediaInfo, options)
        }
    }

    /**
     * Targets AudioService with the terminate action and serves as the notification's delete
     * intent.
     */
    private fun createTerminateIntent(): PendingIntent {
        val intent = Intent(serviceHooks!!.context, AudioService::class.java)
        intent.action = "net.landevan.cloud.service.Audio.TERMINATE_AUDIO_SERVICE"

        return PendingIntent.getService(serviceHooks!!.context, 0, intent, 0)
    }

    /**
     * Appends the current session id as a session_id query parameter to the URL the receiver
     * loads; a URL that already has a query keeps it and gains one more parameter. The current
     * track must be a RemoteMusicEntity, or the cast throws ClassCastException. Its filename
     * becomes the title and its thumbnail the image.
     */
    private fun buildMediaInfo(path: String): MediaInfo {
        val mediaType = "music/*"
        val url = HttpUrl.parse(path)
                ?.newBuilder()
                ?.addQueryParameter("session_id", sessionModel.sessionId)
                ?.build()

        val pendingUrl = url.toString()
        val currentTrack = playlistModel.currentTrack as RemoteMusicEntity
        val thumbUrl = thumbUrlProvider.musicThumbUrl(currentTrack)

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, currentTrack.filename)
        mediaMetadata.addImage(WebImage(Uri.parse(thumbUrl)))

        return MediaInfo.Builder(pendingUrl)
                .setContentType(mediaType)
                .setMetadata(mediaMetadata)
                .build()
    }

    /**
     * Registers this object for the prepared, completion, buffering and error callbacks, and holds
     * a partial wake lock so the CPU keeps running during playback while the screen is off.
     */
    private fun createMediaPlayer() {
        mediaPlayer = mediaPlayerProvider.get()?.apply {
            this.setWakeMode(serviceHooks!!.context, PowerManager.PARTIAL_WAKE_LOCK)
            this.setOnPreparedListener(this@AudioPlayer)
            this.setOnCompletionListener(this@AudioPlayer)
            this.setOnBufferingUpdateListener(this@AudioPlayer)
            this.setOnErrorListener(this@AudioPlayer)
        }
    }

    /**
     * The API call runs on the io scheduler, and RemoteUrlMapper turns a non-200 code into an
     * error. Each result is then held back by its own in field, counted in seconds, before it
     * reaches the main thread; for example, 3 gives a three-second wait.
     */
    private fun requestMediaUrl(path: String): Observable<MediaUrl> {
        return apiService.getMediaUrl(path).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(RemoteUrlMapper).delay(RemoteUrlDelay).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Builds the media-button intent, replaces the media session, prepares the player and the
     * metadata source, shares a controller and registers the notification receiver. Only
     * IOException and RemoteException stop the service; a missing hooks object throws out of the
     * method.
     */
    private fun playUrl(path: String, isRemote: Boolean) {
        try {
            val currentState = playbackState ?: stoppedPlaybackState()
            val hooks = serviceHooks ?: throw RuntimeException("No hooks active")

            // Ensure the button intent is broadcast to only our app
            val componentName = ComponentName(hooks.getPackageName2(),
                    AudioIntentReceiver::class.java.name)
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.component = componentName
            // FLAG_IMMUTABLE exists only from API 23, hence the version check.
            val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val pendingIntent = PendingIntent.getBroadcast(hooks.context, 0, intent, flags)
            // Create a new MediaSession
            mediaSession?.release()
            // The session must exist before prepareMediaPlayer, because onPrepared reads it and
            // throws when it is missing.
            mediaSession = MediaSessionCompat(hooks.context, "cloud_audio_player", componentName, pendingIntent)

            mediaSession?.let {
                it.isActive = true
                it.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
                // The session starts from the last known state, or from stopped for a first track.
                it.setPlaybackState(currentState)
                it.setCallback(mediaSessionCallback)
            }

            prepareMediaPlayer(path)

            metadataRetriever = MediaMetadataRetriever()
            setMetadataSource(path, isRemote)

            // Built from the new session's token, so it has to follow session creation; the
            // provider and the notification receiver share this controller to send commands back.
            mediaController = MediaControllerCompat(hooks.context, mediaSessionToken)
            mediaControllerProvider.set(mediaController!!)

            notificationActionReceiver.mediaController = mediaController

            // Unregistered again in destroy.
            hooks.registerReceiver2(notificationActionReceiver, notificationActionReceiver.createIntentFilter())

            updateRemoteControl(currentState)
        } catch (e: IOException) {
            Timber.d("Stopping media player {%s}", e.message)
            serviceHooks?.stop()
        } catch (e: RemoteException) {
            Timber.d("Stopping media player {%s}", e.message)
            serviceHooks?.stop()
        }

    }

    /**
     * A null track ends playback without any action. While casting, the track goes to the receiver
     * and no local player is built. A blank path means the file is remote, so its URL is fetched
     * first. Any other path is played locally as it is.
     */
    private fun playTrack(trackInfo: AudioFileModel?) {
        // Player has reached the end of playback
        if (trackInfo == null) {
            Timber.d("There was an attempt to play a null track information")
            return
        }

        val path = trackInfo.path

        when {
            isCastConnected -> {
                RxUtils.disposeIfActive(subscription)

                fetchAndCast(trackInfo.file)
            }
            path.isBlank() -> {
                RxUtils.disposeIfActive(subscription)

                // PlayTrackErrorHandler only logs failures, so a failed lookup leaves the player
                // idle.
                subscription = requestMediaUrl(trackInfo.file).subscribe(object : Consumer<MediaUrl> {

                    override fun accept(mediaUrl: MediaUrl) {
                        val musicUrl = mediaUrl.nextUrlMusic
                        pendingUrl = musicUrl

                        playUrl(musicUrl, true)
                    }
                }, PlayTrackErrorHandler)
            }
            else -> playUrl(path, false)
        }

    }

    /**
     * Remote sources use the overload that takes a header map, here an empty one. Failures are
     * only logged, so playback continues and updateMetadata falls back to empty text and the
     * default art.
     */
    private fun setMetadataSource(path: String, isRemote: Boolean) {
        metadataRetriever?.let {
            try {
                if (isRemote)
                    it.setDataSource(path, HashMap())
                else
                    it.setDataSource(path)
            } catch (e: Exception) {
                Timber.d("Metadata failure %s", e.message)
            }
        }
    }

    /**
     * Audio focus is requested before start and metadata is read after it. The session must
     * already exist, or this throws after the player has started.
     */
    private fun startPlayback(mediaPlayer: MediaPlayer) {
        Timber.d("Starting playback")

        requestAudioFocus()

        mediaPlayer.start()

        updateMetadata()

        playbackState = playingPlaybackState()

        val mediaSession = this.mediaSession
        if (mediaSession == null) {
            throw RuntimeException("Something wrong with the media session")
        } else {
            mediaSession.setPlaybackState(playbackState)

            val mediaMetadata = buildMetadata(
                    metadata?.let { it.artist } ?: "",
                    metadata?.let { it.title } ?: "",
                    metadata?.let { it.cover } ?: defaultBitmap)

            mediaSession.setMetadata(mediaMetadata)

            showNotification()
        }
    }

    /**
     * Packs artist, title and album art in the form the media session accepts as metadata.
     */
    private fun buildMetadata(artist: String, title: String, bitmap: Bitmap): MediaMetadataCompat {
        return MediaMetadataCompat.Builder()
                .putText(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                .build()
    }

    /**
     * All three actions use request code 1, but their intents differ by action string, which
     * Intent equality includes, so each action keeps its own PendingIntent.
     */
    private fun buildAction(iconResId: Int, title: String, intentAction: String): NotificationCompat.Action {
        val intent = Intent()
        intent.action = intentAction

        val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = PendingIntent.getBroadcast(serviceHooks?.context!!,
                1, intent, flags)

        return NotificationCompat.Action.Builder(iconResId, title, pendingIntent).build()
    }

    /**
     * Runs only below Lollipop, and returns early when the session has no remote control client or
     * the state has no actions. Each listed action bit adds its matching flag; for example, a
     * state with only PLAY and PAUSE set gives FLAG_KEY_MEDIA_PLAY or FLAG_KEY_MEDIA_PAUSE.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private fun updateRemoteControl(state: PlaybackStateCompat) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        val actions = state.actions

        val nativeClient = mediaSession!!.remoteControlClient ?: return
        if (actions == 0L) {
            return
        }

        var transportFlags = 0
        if ((actions and PlaybackStateCompat.ACTION_PLAY) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_PLAY
        }
        if ((actions and PlaybackStateCompat.ACTION_REWIND) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_REWIND
        }
        if ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
        }
        if ((actions and PlaybackStateCompat.ACTION_STOP) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_STOP
        }
        if ((actions and PlaybackStateCompat.ACTION_PAUSE) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
        }
        if ((actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_NEXT
        }
        if ((actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
        }
        if ((actions and PlaybackStateCompat.ACTION_FAST_FORWARD) != 0L) {
            transportFlags = transportFlags or android.media.RemoteControlClient.FLAG_KEY_MEDIA_FAST_FORWARD
        }

        (nativeClient as android.media.RemoteControlClient).setTransportControlFlags(transportFlags)
    }

    /**
     * Called from destroy; returns whether the release was granted.
     */
    private fun abandonAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    /**
     * Everything this player needs from its host service: a context, the package name, receiver
     * registration and a way to stop.
     */
    internal interface ServiceHooks {
        fun getPackageName2(): String

        val context: Context

        fun registerReceiver2(intentReceiver: BroadcastReceiver, filter: IntentFilter)

        fun unregisterReceiver2(intentReceiver: BroadcastReceiver)

        fun stop()
    }
}
