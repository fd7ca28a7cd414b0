/*
 * Builds the summary text under each backup row, picking the string by row position. Contacts and
 * messages show only a count; the four media rows also show their byte size, formatted by
 * DataSizeUtils.
 */
package net.landevan.cloud.ui.backup

import android.view.View

import net.landevan.cloud.R
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libpersonal.features.content.IAvailableData
import net.landevan.libpersonal.features.content.getCount
import net.landevan.libpersonal.features.content.getSize

fun View.getSelectionSummary(index: Int, data: IAvailableData): String {
    return buildSelectionSummary(this, index, data)
}

fun buildSelectionSummary(view: View, index: Int, data: IAvailableData): String {
    val count = data.getCount()
    val size = DataSizeUtils.formatBytes(data.getSize())
    // The index must follow the row order from DeviceBackupAdapter.buildEntries; any index outside
    // 0 to 5 goes to failWithMessage.
    return when (index) {
        0 -> view.context.getString(R.string.device_backup__selected_contacts, count)
        1 -> view.context.getString(R.string.device_backup__selected_photos, count, size)
        2 -> view.context.getString(R.string.device_backup__selected_videos, count, size)
        3 -> view.context.getString(R.string.device_backup__selected_music_files, count, size)
        4 -> view.context.getString(R.string.device_backup__selected_documents, count, size)
        5 -> view.context.getString(R.string.device_backup__selected_messages, count)
        else -> failWithMessage("$index is not a valid option")
    }
}
