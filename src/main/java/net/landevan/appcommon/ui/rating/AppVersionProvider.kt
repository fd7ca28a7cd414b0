/*
 * Exposes the app's version code as an integer through code.
 */
package net.landevan.appcommon.ui.rating

interface AppVersionProvider {
    val code: Int
}
