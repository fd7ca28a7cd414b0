package net.landevan.cloud.ui.content.video

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemoteVideoEntity

/**
 * View contract for the video grid screen.
 */
interface VideoGridView : BaseView, BaseGridView<RemoteVideoEntity> {
    /**
     * Download progress of the item being prepared for a share.
     */
    fun showTransferProgress(current: Long, total: Long) = onShareSecondaryProgress(current, total)
}
