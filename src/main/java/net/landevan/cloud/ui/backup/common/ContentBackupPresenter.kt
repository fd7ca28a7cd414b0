package net.landevan.cloud.ui.backup.common

import net.landevan.appcommon.mvp.BaseView
import net.landevan.appcommon.mvp.Presenter

interface ContentBackupPresenter<T : BaseView> : Presenter<T> {
    /**
     * Starts the first load of the items to show.
     */
    fun loadContent()

    fun refreshContent()

    fun selectAll()

    /**
     * Called when the screen starts; loads the items as selectAll does.
     */
    fun start() = selectAll()

    /**
     * Takes the item ids of the current selection.
     */
    fun onSelectionChanged(selected: List<Long>)

    fun restoreSelection(selected: List<Long>)
}
