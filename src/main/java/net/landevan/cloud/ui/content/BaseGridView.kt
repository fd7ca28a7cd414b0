/*
 * Calls the grid presenter makes on its screen: delivering content, entering and leaving selection
 * mode, refresh and loading state, device and date filters, removed or moved items, error codes,
 * share progress and collection updates.
 */
package net.landevan.cloud.ui.content

import androidx.core.app.ShareCompat
import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.share.ShareSupportView
import net.landevan.cloud.ui.content.sorting.SortingSupportView
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

interface BaseGridView<T : DataEntity> : CollectionSupportView, BaseView, SortingSupportView, ShareSupportView {
    fun showContent(content: GalleryContentModel<out T>)

    fun enterSelectionMode()

    fun exitSelectionMode()

    fun selectAll()

    fun clearSelection()

    fun onRangeChanged(start: Int, end: Int)

    fun setRefreshing2(refreshing: Boolean)

    fun setDevices(devices: List<Device>)

    fun setDateFilter(dateFilter: DateFilterModel?)

    fun hideLoading()

    fun clearItems()

    fun onItemRemoved(index: Int)

    fun onItemsMoved(fromPosition: Int, toPosition: Int)

    /**
     * Shows the message, or the empty or offline state, for an error code of the grid.
     */
    fun showErrorMessage(errorCode: Int)

    fun setRefreshing(isRefreshing: Boolean)

    /**
     * Receives a ShareCompat builder that is ready to start the share.
     */
    fun onShareIntentReady(intentBuilder: ShareCompat.IntentBuilder)

    /**
     * Reports share progress as a value out of max, with a secondary value reported separately.
     */
    fun onShareProgress(progress: Long, max: Long)

    fun onShareSecondaryProgress(progress: Long, max: Long)

    fun onCollectionsAdded()

    fun dismissDeleteProgress()
}
