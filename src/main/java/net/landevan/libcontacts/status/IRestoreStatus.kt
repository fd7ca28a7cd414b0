/*
 * Callbacks, one per kind of outcome, fired as contacts are restored.
 */
package net.landevan.libcontacts.status

interface IRestoreStatus {
    fun onDeleted()
    fun onMerged()
    fun onUpdated()
    fun onRestored()
}
