/*
 * Drives the saved contacts screen. It keeps the current keyword and device filter, queries the
 * contact repository with them and passes matches to the view. It also lists devices and starts
 * the contact sync service on refresh. The sync status is observed from construction: loading
 * turns the view's loading state on, while both done and error turn it off, reload devices and set
 * the provider back to idle. Errors from the repositories become an Int code for the view.
 */
package net.landevan.cloud.ui.content.contacts

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import android.annotation.SuppressLint
import androidx.lifecycle.Observer as p
import net.landevan.cloud.ui.content.video_player.RxKotlinDisposables as a_2
import javax.inject.Inject
import net.landevan.cloud.ui.content.video_player.a
import net.landevan.cloud.ui.content.video_player.b
import net.landevan.cloud.ui.collections.details.a
import net.landevan.cloud.ui.collections.details.b
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.state.Status
import net.landevan.libcommon.state.hasError
import net.landevan.libcommon.state.isDone
import net.landevan.libcommon.state.isLoading
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.contactlist.setStatus
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarter
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.features.devices.DeviceRepository

@SavedContactsActivity.Presenter
class SavedContactsPresenterImpl @Inject constructor(private val contactRepository: ContactCacheRepository,
                                                     private val appRxSchedulers: AppRxSchedulers,
                                                     private val deviceRepository: DeviceRepository,
                                                     private val serviceStarter: ContactInfoSyncServiceStarter,
                                                     networkInfoProvider: NetworkInfoProvider,
                                                     syncStatusProvider: ContactSyncStatusProvider)
    : BasePresenter<SavedContactsView>(), SavedContactsPresenter {

    /**
     * Holds the last applied keyword and device. filterContacts replaces it as a whole, but
     * clearKeyword changes the keyword in place.
     */
    var filter: SavedContractFilteringModel = SavedContractFilteringModel()

    init {
        syncStatusProvider.observe(this, p<Status> {
            // A null status is ignored.
            if (it == null) return@p
            when {
                it.isLoading -> view.setLoading(true)
                it.isDone -> {
                    view.setLoading(false)
                    getDevices()
                    syncStatusProvider.setStatus(Status.idle())
                }
                it.hasError -> {
                    view.setLoading(false)
                    // Only the error branch shows the empty state before devices are reloaded.
                    view.showEmpty()
                    getDevices()
                    syncStatusProvider.setStatus(Status.idle())
                }
            }

        })
    }


    /**
     * Runs the query again with the stored filters, blanking whichever ones are asked for. For
     * example, keyword "ann" and device "d1" with clearKeyword true call filterContacts("d1", "").
     */
    override fun refreshFilters(clearKeyword: Boolean, clearDevice: Boolean) {
        filterContacts(if (clearDevice) "" else filter.device, if (clearKeyword) "" else filter.keyword)
    }

    /**
     * Takes the device first and the keyword second, while SavedContractFilteringModel takes the
     * keyword first.
     */
    private fun filterContacts(device: String, keyword: String) {
        // The filter is stored before the query, so later calls reuse it even if this query fails.
        filter = SavedContractFilteringModel(keyword, device)
        Timber.d("filter => $filter")
        // Results go to view.showContacts and any error goes to onError.
        a_2.a(disposables, contactRepository.findContacts(device, keyword)
                .b(appRxSchedulers.network)
                .a(appRxSchedulers.main)
                .a({
                    view.showContacts(it)
                }, {
                    onError(it)
                }))
    }

    /**
     * The devices are fetched on the network scheduler and delivered on the main one.
     */
    override fun getDevices() {
        a_2.a(disposables, deviceRepository.getAllDevices()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({
                    view.showDevices(it)
                }, {
                    onError(it)
                }))
    }

    /**
     * Suppresses the lint check that a when over IntDef values covers every constant.
     */
    @SuppressLint("SwitchIntDef")
    private fun onError(throwable: Throwable) {

        // A ResponseError with type 1, 2 or 3 maps to 2, type 4 to 3, type 5 to 4 and any other
        // type to 1. Any other throwable maps to 2. For example, type 4 ends in showError(3).
        val errorType = if (throwable is ResponseError) {
            when (throwable.errorType) {
                1, 2, 3 -> {
                    2
                }
                4 -> {
                    3
                }
                5 -> {
                    4
                }
                else -> {
                    1
                }
            }
        } else {
            2
        }

        view.showError(errorType)
    }

    /**
     * Only starts the sync service. The outcome comes back through the status observer in init,
     * which then reloads devices.
     */
    override fun refresh() {
        serviceStarter.start()
    }

    /**
     * Runs no query. The empty keyword is used by the next refreshFilters or filterByDevice call.
     */
    override fun clearKeyword() {
        filter.keyword = ""
    }

    /**
     * Replaces both the stored keyword and the stored device.
     */
    override fun search(query: String, device: String) {
        filterContacts(device, query)
    }

    /**
     * Keeps the current keyword.
     */
    override fun filterByDevice(device: String) {
        filterContacts(device, filter.keyword)
    }
}
