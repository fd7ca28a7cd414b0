/*
 * Callback that takes the position of a clicked drawer item.
 */
package net.landevan.cloud.ui.base

interface DrawerItemClickListener {

    fun onItemClicked(position: Int)
}
