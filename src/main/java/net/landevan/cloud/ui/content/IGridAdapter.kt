/*
 * Declares what a selectable gallery grid adapter must offer: selection keyed by Long ids, a way
 * to receive its visible item range, fast scrolling, content loading and selection-mode control.
 * The extension functions at the end add no logic. Each one only forwards to a single interface
 * member or to the imported selected extension, so behaviour always comes from the implementing
 * adapter.
 */
package net.landevan.cloud.ui.content

import net.landevan.appcommon.ui.FastScrollable
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.content.BaseSelectableAdapter
import net.landevan.libpersonal.features.content.GalleryContentModel
import net.landevan.libpersonal.features.content.selected

interface IGridAdapter<T: DataEntity> : BaseSelectableAdapter<Long>, IVisibilityAwareRecyclerViewAdapter,
        FastScrollable {
    override fun clearSelection()

    /**
     * Accepts a model of any subtype of T through out-variance, while setContent needs a model of
     * exactly T.
     */
    fun setContentModel(model: GalleryContentModel<out T>)

    fun getSelectionCount(): Long

    fun getCount(): Int

    val selectedFiles: List<String>

    fun setOnGridItemPressedListener(onGridItemPressedListener: OnGridItemPressedListener?)

    /**
     * The members the grid adapters implement under their own names.
     */
    fun setContent(content: GalleryContentModel<T>)

    fun onRangeLoaded(start: Int, end: Int)

    fun enablePlaceholderMode()

    fun getSelectedCountLong(): Long

    fun enterSelectionMode()

    fun exitSelectionMode()

    fun selectItem(position: Int)

    fun toggleSelection(position: Int)

    fun getFirstSelected(): T

    fun reset()
}

/**
 * The forms the grid screen calls.
 */
fun IGridAdapter<*>.getSelected(): List<Long> = selected

/**
 * Forwards to getSelectionCount, not to getSelectedCountLong, although both return Long.
 */
fun IGridAdapter<*>.getSelectedCount(): Long = getSelectionCount()

fun IGridAdapter<*>.getSelectedFiles(): List<String> = selectedFiles

/**
 * T stays bound here so that a model typed with out T still type-checks against setContentModel.
 */
fun <T : DataEntity> IGridAdapter<T>.setData(model: GalleryContentModel<out T>) = setContentModel(model)

/**
 * Drops all items and the selection.
 */
fun IGridAdapter<*>.clear() = reset()

