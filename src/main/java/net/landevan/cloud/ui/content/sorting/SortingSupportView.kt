package net.landevan.cloud.ui.content.sorting

/**
 * Lets a screen apply the sort option picked by its position in the options list.
 */
interface SortingSupportView {

  fun applySorting(index: Int)


  /**
   * Offers the sort options with the current one checked.
   */
  fun onSortingSelected(current: Int)
}
