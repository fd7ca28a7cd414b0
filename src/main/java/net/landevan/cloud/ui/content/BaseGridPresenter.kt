package net.landevan.cloud.ui.content

import android.content.Context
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

    /**
     * The names the grid screen calls, joined to the ones each presenter implements.
     */
    fun onSortingClicked() = showSortOptions()

    fun showSortOptions()

    fun setSorting(sortOrder: Int) = onSortChanged(sortOrder)

    /**
     * Stores the sort order and loads the grid again in it.
     */
    fun onSortChanged(sortOrder: Int)

    override fun setSortMode(sortMode: Int) = onSortChanged(sortMode)

    override fun applySorting() = refresh()

    fun share(selection: List<Long>, activity: Context, onPrepared: () -> Unit) = shareItems(selection, activity, onPrepared)

    override fun shareItems(selection: List<Long>, activity: Context, onPrepared: () -> Unit) = shareSelected(selection, activity, onPrepared)

    /**
     * Prepares the share of the selected items; onPrepared shows the progress once the share
     * starts.
     */
    fun shareSelected(selected: List<Long>, context: Context, showProgress: () -> Unit)
}
