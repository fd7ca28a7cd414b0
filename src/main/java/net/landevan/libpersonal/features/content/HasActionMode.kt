/*
 * Two-method contract for starting and finishing an action mode; neither method returns a value.
 */
package net.landevan.libpersonal.features.content

interface HasActionMode {

    fun startActionMode()
    fun finishActionMode()
}
