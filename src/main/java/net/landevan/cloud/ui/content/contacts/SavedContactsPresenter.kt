/*
 * Contract for the saved contacts presenter: keyword and device filtering, device listing and
 * refresh. The default methods at the end only forward, under the names the screen calls, to the
 * filter methods above them.
 */
package net.landevan.cloud.ui.content.contacts

import net.landevan.appcommon.mvp.Presenter

interface SavedContactsPresenter : Presenter<SavedContactsView> {

    fun search(query: String, device: String)
    /**
     * With the default false values, both stored filters are kept and the query simply runs again.
     */
    fun refreshFilters(clearKeyword: Boolean = false, clearDevice: Boolean = false)
    fun filterByDevice(device: String)
    fun getDevices()
    fun refresh()
    fun clearKeyword()

    /**
     * The names the contacts screen calls, joined to the filters above.
     */
    fun loadContacts(clearKeyword: Boolean, clearDevice: Boolean) = refreshFilters(clearKeyword, clearDevice)

    fun loadContactsForDevice(device: String) = filterByDevice(device)

    fun resetSearch() = clearKeyword()
}
