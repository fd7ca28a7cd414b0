/*
 * Holds one MediaControllerCompat that is set from outside and handed back through get. Calling
 * get before set throws, and AudioIntentReceiver catches that.
 */
package net.landevan.libpersonal.features.audioplayback

import android.support.v4.media.session.MediaControllerCompat

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class MediaControllerProvider
@Inject constructor() : Provider<MediaControllerCompat> {

    fun set(mediaController: MediaControllerCompat) {
        this.mediaController = mediaController
    }

    lateinit var mediaController : MediaControllerCompat

    override fun get(): MediaControllerCompat {
        return mediaController
    }
}
