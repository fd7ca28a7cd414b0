package net.landevan.cloud.ui.content

import net.landevan.appcommon.ui.FastScrollable
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.content.BaseSelectableAdapter
import net.landevan.libpersonal.features.content.GalleryContentModel

/**
 * Grid adapter contract for DataEntity items, combining Long-keyed selection, visible-range
 * refreshing and fast scrolling in one type.
 */
interface IGridAdapter<T: DataEntity> : BaseSelectableAdapter<Long>, IVisibilityAwareRecyclerViewAdapter,
        FastScrollable {
    fun clearSelection()

    fun setContentModel(model: GalleryContentModel<out T>)

    fun getSelectionCount(): Long

    fun getCount(): Int

    val selectedFiles: List<String>

    fun setOnGridItemPressedListener(onGridItemPressedListener: OnGridItemPressedListener?)
}
