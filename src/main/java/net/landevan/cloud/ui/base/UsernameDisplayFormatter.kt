/*
 * Declares how a session username is turned into the text shown in the drawer.
 */
package net.landevan.cloud.ui.base

interface UsernameDisplayFormatter {
    fun format(username: String): String
}
