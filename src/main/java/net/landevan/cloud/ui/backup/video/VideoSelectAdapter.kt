/*
 * Binds rows of local videos. It gives BaseBackupAdapter a title, a fixed gray video icon and a
 * subtitle. The base class receives the activity's layout inflater and a Glide request manager.
 */
package net.landevan.cloud.ui.backup.video

import android.app.Activity
import android.view.LayoutInflater

import com.bumptech.glide.Glide

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupAdapter
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.data.dao.LocalVideoEntity

class VideoSelectAdapter @Inject
constructor(context: Activity,
            private val dateProvider: DateProvider)
    : BaseBackupAdapter<LocalVideoEntity>(LayoutInflater.from(context), Glide.with(context)) {

    override fun getTitle(item: LocalVideoEntity): String = item.title

    override val iconRes: Int get() = R.drawable.ic_video_gray_24dp

    // Joins the formatted date the video was taken with its readable size, separated by a comma
    // and a space: the date text, then ", ", then the size text.
    override fun getSubtitle(item: LocalVideoEntity): String
            = dateProvider.formatDateTime(item.dateTaken) + ", " + DataSizeUtils.formatBytes(item.size)
}
