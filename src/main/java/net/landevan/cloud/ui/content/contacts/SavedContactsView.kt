/*
 * Screen contract that the saved contacts presenter drives: device and contact lists, a loading
 * state, an Int error code and an empty state.
 */
package net.landevan.cloud.ui.content.contacts

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.content.DataList

interface SavedContactsView : BaseView {
    fun showDevices(devices: List<Device>)
    fun showContacts(contacts: DataList<ContactModelView>)
    fun setLoading(isLoading: Boolean)
    /**
     * Receives the code computed by the presenter's onError, which is always between 1 and 4.
     */
    fun showError(res: Int)
    fun showEmpty()

    fun setLoadingState(state: Boolean)

    /**
     * The saved contacts could not be fetched.
     */
    fun showContactsError()
}
