package net.landevan.cloud.ui.content.sorting

/**
 * Lets a screen apply the sort option picked by its position in the options list.
 */
interface SortingSupportView {

  fun applySorting(index: Int)

}
