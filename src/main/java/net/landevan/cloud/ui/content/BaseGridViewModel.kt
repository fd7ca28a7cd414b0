/*
 * Holds the grid's device, date filter and keyword. getDateFilterOrDefault falls back to
 * DateFilterModel.getDefault() when no filter is set.
 */
package net.landevan.cloud.ui.content

import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.model.DateFilterModel

interface BaseGridViewModel<T : DataEntity> {
    var device: String
    var dateFilter: DateFilterModel?
    var keyword: String

    fun getDateFilterOrDefault() = dateFilter ?: DateFilterModel.getDefault()
}
