/*
 * Data class that groups a SparseLongArray of dates, a DataList of entities and the latest item
 * date.
 */
package net.landevan.libpersonal.features.content

import net.landevan.libcommon.data.SparseLongArray
import net.landevan.libpersonal.data.dao.DataEntity

data class GalleryContentModel<T : DataEntity>(val dates: SparseLongArray, val data: DataList<T>, val latestItemDate: Long)
