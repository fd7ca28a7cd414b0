/*
 * Defines the view contract the presenter drives, receiving the completed upload queue entries to
 * display.
 */
package net.landevan.cloud.ui.queue.upload.complete

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList

interface CompleteUploadsView : BaseView {
    fun showItems(items: DataList<UploadQueueEntity>)
}
