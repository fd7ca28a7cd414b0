/*
 * Builds the media store album-art content URI for an album id.
 */
package net.landevan.cloud.ui.content.music

import android.content.ContentUris
import android.net.Uri

object MusicExtensions {

    fun albumArtUri(albumId: Long): Uri? {
        // The id is appended as the last path segment; ids of zero or below give null.
        return if (albumId > 0) {
            ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart/"), albumId)
        } else
            null
    }

}
