/*
 * Extends the shared grid presenter contract with photo-named operations. Default methods map the
 * BaseGridPresenter calls onto them, so an implementation writes only the photo-named versions.
 */
package net.landevan.cloud.ui.content.photo

import io.reactivex.Single
import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.BaseGridPresenter
import net.landevan.libpersonal.features.content.filtering.FilteringOptions

/**
 * Presenter contract for the photo grid screen.
 */
interface PhotoGridPresenter : Presenter<PhotoGridView>, BaseGridPresenter {
    override fun attach(view: PhotoGridView)

    /**
     * The filtering options of the grid as it is shown, for the gallery opened from it.
     */
    fun observeFilteringOptions(): Single<FilteringOptions>

    /**
     * Returns the filtering options Single; subscribing to it is left to the caller.
     */
    fun openGallery() = observeFilteringOptions()

    fun showSortingOptions()

    override fun showSortOptions() = showSortingOptions()

    fun saveSortOrder(sortOrder: Int)

    /**
     * A sort change from the shared grid is saved as the photo sort order.
     */
    override fun onSortChanged(sortOrder: Int) = saveSortOrder(sortOrder)

    /**
     * Queues the selected photos for restore to the device.
     */
    fun restore(selected: List<Long>)

    override fun shareItems(selected: List<Long>) = restore(selected)
}
