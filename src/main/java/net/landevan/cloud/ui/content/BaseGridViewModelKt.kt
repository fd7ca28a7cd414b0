@file:JvmName("BaseGridViewModelKt")

package net.landevan.cloud.ui.content

import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions

/**
 * Builds the filtering options from the current state. A null date filter becomes the default one.
 */
fun <T : DataEntity> BaseGridViewModel<T>.filterOptions(sorting: Int) = FilteringOptions(device, getDateFilterOrDefault(), sorting, keyword)

/**
 * Property form of getDateFilterOrDefault().
 */
val BaseGridViewModel<*>.dateFilterOrDefault: DateFilterModel
    get() = getDateFilterOrDefault()

/**
 * Filtering options from the current state with the given sort order; the same as filterOptions.
 */
fun <T : DataEntity> BaseGridViewModel<T>.toFilteringOptions(sorting: Int) = filterOptions(sorting)

