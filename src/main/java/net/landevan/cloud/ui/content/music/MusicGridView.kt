/*
 * View contract for the music grid that adds a loading switch to the base grid view. Its default
 * methods pass each call the presenter makes straight to an inherited handler, with no other
 * logic.
 */
package net.landevan.cloud.ui.content.music

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemoteMusicEntity

interface MusicGridView : BaseView, BaseGridView<RemoteMusicEntity> {
    fun setLoading(loading: Boolean)

    /**
     * The names the music presenter calls, joined to the grid's handlers.
     */
    fun showErrorState(errorCode: Int) = showErrorMessage(errorCode)

    fun setEmptyViewVisible(visible: Boolean) = setRefreshing(visible)

    fun showNoItemsSelected() = hideProgress()

    fun onItemRenamed() = enterSelectionMode()
}
