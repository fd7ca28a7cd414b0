package net.landevan.cloud.ui.backup.common

import net.landevan.appcommon.mvp.BaseView
import net.landevan.appcommon.mvp.Presenter

interface ContentBackupPresenter<in T : BaseView> : Presenter<T> {
    /**
     * Starts the first load of the items to show.
     */
    fun loadContent()

    fun refreshContent()

    fun selectAll()

    /**
     * Takes the item ids of the current selection.
     */
    fun onSelectionChanged(selected: List<Long>)

    fun restoreSelection(selected: List<Long>)
}
