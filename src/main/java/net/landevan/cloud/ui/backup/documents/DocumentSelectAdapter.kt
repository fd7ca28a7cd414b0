/*
 * Turns local document entities into list rows for the backup selection screen. Each row's title
 * is the file name, and its subtitle joins the formatted date and size.
 */
package net.landevan.cloud.ui.backup.documents

import android.app.Activity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupAdapter
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.data.dao.LocalDocumentEntity

class DocumentSelectAdapter @Inject constructor(context: Activity,
                                                private val dateProvider: DateProvider) :
        BaseBackupAdapter<LocalDocumentEntity>(LayoutInflater.from(context),
                Glide.with(context), false) {

    /**
     * The result has the form "<date>, <size>", with the date from dateTaken through DateProvider
     * and the size in bytes through DataSizeUtils.formatBytes.
     */
    override fun getSubtitle(item: LocalDocumentEntity): String {
        val date = dateProvider.formatDate(item.dateTaken)
        val size = DataSizeUtils.formatBytes(item.size)
        return "$date, $size"
    }

    override fun getTitle(item: LocalDocumentEntity): String {
        return item.filename
    }

    override val iconRes: Int get() {
        return R.drawable.ic_file_black_24dp
    }

}
