package net.landevan.cloud.ui.content

import net.landevan.libpersonal.data.model.DateFilterModel

/**
 * Presenter for the grid screens. It adds loading, filtering, selection and item actions to
 * collection, sorting and share support.
 */
interface BaseGridPresenter : CollectionSupportPresenter, SortingSupportPresenter, ShareSupportPresenter<Long> {
    /**
     * An empty keyword is the default.
     */
    fun load(newKeyword: String = "")

    fun refresh()

    fun setDevice(selectedDevice: String)

    fun setDateFilter(dateFilter: DateFilterModel?)

    fun enterSelectionMode()

    fun exitSelectionMode()

    fun selectAll()

    fun clearSelection()

    fun shareItems(selected: List<Long>)

    fun delete(selectedIds: List<Long>)

    fun renameItem(file: String, s: CharSequence)

    fun onPlaceholderShown()
}
