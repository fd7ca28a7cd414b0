/*
 * Lets the playback code take its notification icons, labels and default album art from the app as
 * resource ids. The @get annotations let lint flag a drawable id returned where a string id is
 * expected, or the reverse.
 */
package net.landevan.libpersonal.features.audioplayback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The app's drawables and strings for the playback notification and the default album art.
 */
interface AudioServiceResourceProvider {
    @get:DrawableRes val defaultAlbumArtRes: Int
    @get:StringRes val nextSongStringRes: Int
    @get:DrawableRes val notificationIconRes: Int
    @get:DrawableRes val pauseIconRes: Int
    @get:StringRes val pauseStringRes: Int
    @get:DrawableRes val playArrowIconRes: Int
    @get:StringRes val playStringRes: Int
    @get:StringRes val previousStringRes: Int
    @get:DrawableRes val skipNextIconRes: Int
    @get:DrawableRes val skipPreviousIconRes: Int
}
