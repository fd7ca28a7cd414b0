/*
 * Callbacks UploadQueuePresenterImpl uses to render the waiting and active uploads, load errors,
 * and current/total progress for the file at a given path.
 */
package net.landevan.cloud.ui.queue.upload

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList

interface UploadQueueView : BaseView {
    fun showQueue(queue: DataList<UploadQueueEntity>, active: DataList<UploadQueueEntity>)
    fun showError(e: Throwable)
    fun showItemProgress(path: String, current: Long, total: Long)
}
