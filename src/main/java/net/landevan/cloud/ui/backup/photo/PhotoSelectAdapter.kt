/*
 * Supplies photo-specific row content to the shared backup list adapter, which receives an
 * inflater and a Glide request manager built from the activity. Each row's title is the file name,
 * its icon is a fixed placeholder, and its info line joins the capture time and the file size.
 */
package net.landevan.cloud.ui.backup.photo

import android.app.Activity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupAdapter
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.data.dao.LocalPhotoEntity

class PhotoSelectAdapter @Inject constructor(
        private val context: Activity,
        private val dateProvider: DateProvider
) : BaseBackupAdapter<LocalPhotoEntity>(
        LayoutInflater.from(context),
        Glide.with(context)) {

    override fun getInfoText(item: LocalPhotoEntity): String {
        // If the formatted date is empty, the row shows no info text at all, so the size is hidden
        // too.
        val lastModifiedDate = dateProvider.formatDateTime(item.dateTaken)
        if (lastModifiedDate.isNotEmpty()) {
            return context.getString(R.string.photo_selection__file_info, lastModifiedDate, DataSizeUtils.bytes(item.size))
        }
        return ""
    }

    override fun getTitle(item: LocalPhotoEntity): String {
        return item.filename
    }

    override val iconRes: Int get() = R.drawable.selectable_file__placeholder

}
