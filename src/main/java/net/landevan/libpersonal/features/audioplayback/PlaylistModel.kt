/*
 * Holds a playlist and a cursor into it, and steps the cursor forward or back or reads the track
 * under it. The class is marked as a singleton, so the list and position are meant to be shared by
 * all callers.
 */
package net.landevan.libpersonal.features.audioplayback

import com.raizlabs.android.dbflow.list.FlowQueryList
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libpersonal.data.model.AudioFileModel

@Singleton
class PlaylistModel @Inject constructor()
{
    var playlist: List<AudioFileModel>? = null
    var position: Int = 0

    fun nextTrack(): AudioFileModel?
    {
        val guarded = playlist
        val result = guarded?.let {

            // Query backed lists are reloaded before the size check
            if (it is FlowQueryList<*>)
                it.refresh()

            // Advances only when a later item exists: with size 3 and position 1, position becomes
            // 2 and item 2 is returned; at position 2 it returns null and stays put.
            if (position < it.size - 1)
            {
                it[++position]
            }
            else
            {
                null
            }
        }
        return result
    }

    fun previousTrack(): AudioFileModel?
    {
        val guarded = playlist
        val result = guarded?.let {

            if (position > 0)
            {
                it[--position]
            }
            else
            {
                it[0]
            }
        }
        return result
    }

    val currentTrack: AudioFileModel? get()
    {
        return playlist?.get(position)
    }
}
