/*
 * Supplies MediaPlayer objects and adds release for freeing the current one.
 */
package net.landevan.libpersonal.features.audioplayback

import android.media.MediaPlayer

import javax.inject.Provider

interface MediaPlayerProvider : Provider<MediaPlayer> {
    fun release()
}
