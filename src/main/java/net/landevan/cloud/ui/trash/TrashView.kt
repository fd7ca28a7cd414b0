/*
 * Display operations the trash presenter drives: the media list, two separate progress indicators,
 * the empty placeholder and string-resource messages.
 */
package net.landevan.cloud.ui.trash

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.cache.model.RemoteMedia

interface TrashView : BaseView {

    fun showTrash(mediaList: List<RemoteMedia>)

    fun showProgress(show: Boolean)

    fun showEmptyState(empty: Boolean)

    fun showMessage(messageId: Int)

    fun setRefreshing(refreshing: Boolean)
}
