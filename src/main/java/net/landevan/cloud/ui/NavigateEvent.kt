/*
 * Holds one integer position, and as a data class it compares equal by that value.
 */
package net.landevan.cloud.ui

data class NavigateEvent(val position: Int)
