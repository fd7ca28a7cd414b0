/*
 * Interface with no members; DEFAULT is one shared anonymous instance of it.
 */
package net.landevan.appcommon.ui

interface ViewContainer {

    companion object {
        val DEFAULT: ViewContainer = object : ViewContainer {}
    }
}
