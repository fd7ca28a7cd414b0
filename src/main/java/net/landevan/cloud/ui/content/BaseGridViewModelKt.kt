@file:JvmName("BaseGridViewModelKt")

package net.landevan.cloud.ui.content

import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.content.filtering.FilteringOptions

/**
 * Builds the filtering options from the current state. A null date filter becomes the default one.
 */
fun <T : DataEntity> BaseGridViewModel<T>.filterOptions(sorting: Int) = FilteringOptions(device, getDateFilterOrDefault(), sorting, keyword)
