package net.landevan.cloud.ui.content

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.share.ShareSupportView
import net.landevan.cloud.ui.content.sorting.SortingSupportView
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

/**
 * View contract for the grid. Range and item callbacks let the screen update cells without a full
 * reload.
 */
interface BaseGridView<T : DataEntity> : CollectionSupportView, BaseView, SortingSupportView, ShareSupportView {
    fun showContent(content: GalleryContentModel<T>)

    fun enterSelectionMode()

    fun exitSelectionMode()

    fun selectAll()

    fun clearSelection()

    /**
     * The range bounds match what the adapter's onRangeLoaded expects.
     */
    fun onRangeChanged(start: Int, end: Int)

    fun setRefreshing2(refreshing: Boolean)

    fun setDevices(devices: MutableList<Device>)

    fun setDateFilter(dateFilter: DateFilterModel?)

    fun hideLoading()

    fun clearItems()

    fun onItemRemoved(index: Int)

    fun onItemsMoved(fromPosition: Int, toPosition: Int)
}
