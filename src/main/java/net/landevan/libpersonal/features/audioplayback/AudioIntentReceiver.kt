/*
 * Turns headphone-related broadcasts into media-controller commands. Each onReceive first injects
 * itself from the application scope and fetches the controller from MediaControllerProvider. It
 * then either stops playback on an audio-becoming-noisy broadcast or passes a media-button key
 * event to handleMediaButton. Key-down events map to transport controls, and the play/pause key
 * goes through togglePlayback, which reads the controller's current playback state. The headset
 * hook key also goes through togglePlayback, except that lastEventTime and the shared
 * minIntervalMillis turn a quick second click into a skip.
 */
package net.landevan.libpersonal.features.audioplayback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import toothpick.Toothpick

/**
 * This class receives media button and audio becoming noisy broadcasts and forwards them to the media controller.
 * This should mostly handle headphone media buttons events.
 */
@Singleton
class AudioIntentReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var mediaControllerProvider: MediaControllerProvider

    internal lateinit var mediaController: MediaControllerCompat

    override fun onReceive(context: Context, intent: Intent?) {
        // Inject from the application scope
        Toothpick.inject(this, Toothpick.openScope(context.applicationContext))

        // Get  media controller
        try {
            // Throws when the provider's controller was never set, so broadcasts that arrive
            // before a controller exists are logged and dropped.
            mediaController = mediaControllerProvider.get()
        } catch (e: Exception) {
            Timber.d("Failed to get media Controller")
            return
        }

        // Check intent
        if (intent == null || intent.action == null) {
            Timber.d("Invalid action or intent will not proceed")
            return
        }

        // Stop playback when the audio output becomes noisy
        val action = intent.action
        if (action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            mediaController.transportControls.stop()
            return
        }

        // Any action other than a media button is ignored.
        if (action != Intent.ACTION_MEDIA_BUTTON) {
            return
        }

        val extras = intent.extras
        handleMediaButton(extras!!)
    }

    fun handleMediaButton(extras: Bundle) {
        // Key-up events and bundles without a key event do nothing, so each press acts only once.
        val event = extras[Intent.EXTRA_KEY_EVENT] as KeyEvent?

        if (event != null && event.action == KeyEvent.ACTION_DOWN) {

            val transportControls = mediaController.transportControls

            when (event.keyCode) {

                KeyEvent.KEYCODE_HEADSETHOOK -> {
                    handleHeadsetClick(transportControls)
                }

                KeyEvent.KEYCODE_MEDIA_STOP -> transportControls.stop()

                KeyEvent.KEYCODE_MEDIA_NEXT -> transportControls.skipToNext()

                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> transportControls.skipToPrevious()

                KeyEvent.KEYCODE_MEDIA_PAUSE -> transportControls.pause()

                KeyEvent.KEYCODE_MEDIA_PLAY -> transportControls.play()

                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> togglePlayback(transportControls)
            }
        }
    }


    var lastEventTime: Long = 0L

    // A second click within the interval skips to the next track
    fun handleHeadsetClick(transportControls: MediaControllerCompat.TransportControls) {
        val now = System.currentTimeMillis()
        // Example with 350 ms: a click at 1000 stores 1000 and toggles. A click at 1200 gives 200
        // < 350, so it skips without updating lastEventTime. A third click at 1300 gives 300 < 350
        // and also skips.
        if (now - lastEventTime < minIntervalMillis) {
            transportControls.skipToNext()
        } else {
            lastEventTime = now
            togglePlayback(transportControls)
        }
    }


    fun togglePlayback(transportControls: MediaControllerCompat.TransportControls) {
        val state = mediaController.playbackState
        // Every state other than playing, such as paused, stopped or buffering, leads to play.
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            transportControls.pause()
        } else {
            transportControls.play()
        }
    }

    companion object {
        /**
         * Shared and mutable across instances, so changing it alters the double-click window for
         * all receivers.
         */
        var minIntervalMillis: Long = 350
    }

}
