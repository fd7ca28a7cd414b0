/*
 * Keeps at most one stored MediaPlayer. get releases any previous player before creating and
 * storing a new one, and release stops, releases and clears the stored player.
 */
package net.landevan.libpersonal.features.audioplayback

import android.media.MediaPlayer

import javax.inject.Inject

import timber.log.Timber

class MediaPlayerProviderImpl @Inject constructor() : MediaPlayerProvider {

    var mediaPlayer: MediaPlayer? = null

    override fun release() {

        if(mediaPlayer == null) {
            Timber.d("Can't release a null player, ignoring")
            return
        }

        Timber.d("Releasing media player %s", mediaPlayer)

        // stopPlayer handles its own exceptions, so only an IllegalStateException from release
        // lands here; it is logged and leaves the field still set.
        try {
            stopPlayer()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: IllegalStateException) {
            Timber.w(e, "IllegalState on media Player")
        }
    }

    private fun stopPlayer() {
        try {
            mediaPlayer?.let {
                // Only a playing player is stopped; a paused or idle one goes straight to release.
                if (it.isPlaying) {
                    it.stop()
                }
            }
        } catch (e: IllegalStateException) {
            Timber.d("Failed to stop illegal state")
        }
    }

    override fun get(): MediaPlayer {
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        return player
    }
}
