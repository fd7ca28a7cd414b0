/*
 * Holds a drawer entry's values; the empty constructor builds an info entry with every number set
 * to -1.
 */
package net.landevan.cloud.ui.base

class DrawerItem private constructor(val title: Int, val icon: Int, val position: Int, val isInfo: Boolean) {

    constructor(title: Int, icon: Int, position: Int) : this(title, icon, position, false)

    constructor() : this(-1, -1, -1, true)
}
