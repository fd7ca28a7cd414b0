/*
 * Immutable holder of the now-playing artist, title and cover, which can only be built through
 * Builder because the constructor is private.
 */
package net.landevan.libpersonal.data.domain

import android.graphics.Bitmap

/**
 * Artist, title and cover of the track that is playing, as shown in the media session and the
 * playback notification.
 */
class AudioMetadata private constructor(val artist: String?, val title: String?, val cover: Bitmap?) {

    /**
     * Every field starts as null and any of them may stay null, since build() checks nothing.
     */
    class Builder {
        private var artist: String? = null
        private var title: String? = null
        private var cover: Bitmap? = null

        fun artist(artist: String?) = apply { this.artist = artist }
        fun title(title: String?) = apply { this.title = title }
        fun cover(cover: Bitmap?) = apply { this.cover = cover }
        fun build() = AudioMetadata(artist, title, cover)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
