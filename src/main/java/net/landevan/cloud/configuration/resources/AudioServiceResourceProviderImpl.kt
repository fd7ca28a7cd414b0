/*
 * Maps each slot of AudioServiceResourceProvider to one of this app's drawable or string resource
 * ids, so the playback code can build its notification and controls without using the app's R
 * class.
 */
package net.landevan.cloud.configuration.resources

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.libpersonal.features.audioplayback.AudioServiceResourceProvider

/**
 * Each getter returns a fixed resource id on every read. Nothing is cached or resolved at runtime,
 * so the class holds no state.
 */
class AudioServiceResourceProviderImpl @Inject constructor() : AudioServiceResourceProvider {
    override val defaultAlbumArtRes: Int
        get() = R.drawable.bg_defaul_album_art
    override val nextSongStringRes: Int
        get() = R.string.audio_service__next_song
    override val notificationIconRes: Int
        get() = R.drawable.ic_notification
    override val pauseIconRes: Int
        get() = R.drawable.ic_pause_black_24dp
    override val pauseStringRes: Int
        get() = R.string.audio_service__pause
    override val playArrowIconRes: Int
        get() = R.drawable.ic_play_arrow_black_24dp
    override val playStringRes: Int
        get() = R.string.audio_service__play
    override val previousStringRes: Int
        get() = R.string.audio_service__previous
    override val skipNextIconRes: Int
        get() = R.drawable.ic_skip_next_black_24dp
    override val skipPreviousIconRes: Int
        get() = R.drawable.ic_skip_previous_black_24dp
}
