/*
 * Feeds BaseBackupAdapter the music-specific parts of each row: a default album-art icon plus a
 * title and a subtitle built from the track's fields.
 */
package net.landevan.cloud.ui.backup.music

import android.app.Activity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupAdapter
import net.landevan.cloud.utils.Utils
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libpersonal.data.dao.LocalMusicEntity

class MusicSelectAdapter @Inject constructor(private val context: Activity) :
        BaseBackupAdapter<LocalMusicEntity>(LayoutInflater.from(context), Glide.with(context)) {

    override val iconRes: Int
        get() = R.drawable.bg_defaul_album_art


    override fun getItemTitle(item: LocalMusicEntity): String {
        val artist = item.artist
        // A null or blank artist falls back to the title, or to the filename when the title is
        // null; otherwise artist and title are joined as "Artist - Title".
        return if (artist == null || artist.isBlank()) item.title ?: item.filename
        else artist + " - " + item.title
    }

    override fun getSubtitle(item: LocalMusicEntity): String {
        return (Utils.formatDuration(context, item.duration) + ", " +
                DataSizeUtils.formatBytes(item.size))
    }

}
