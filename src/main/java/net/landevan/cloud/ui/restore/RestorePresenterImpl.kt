/*
 * Loads the backed-up device list for the restore view and turns the outcome into view calls: the
 * loading state, the devices, or a RestoreViewCodes error. loadDevices checks connectivity, clears
 * the selection model and any earlier subscription, then fetches on the network scheduler and
 * delivers on the main one. While a view is attached, bus events reload the list on reconnect and
 * show the offline error on disconnect. attachView registers that handler and detachView removes
 * it.
 */
package net.landevan.cloud.ui.restore

import net.landevan.appcommon.mvp.view
import android.annotation.SuppressLint
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.isConnected
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.devices.allDevices

/**
 * Default implementation for restore
 *
 */
@RestoreActivity.Presenter
class RestorePresenterImpl @Inject constructor(private val selectionModel: SelectionModel,
											   private val deviceRepository: DeviceRepository,
											   private val bus: RxBus,
											   private val networkInfoProvider: NetworkInfoProvider,
											   private val schedulers: AppRxSchedulers) : BasePresenter<RestoreView>(), RestorePresenter {


	override fun loadDevices() {
		val view = this.view
		// When offline, no request is made and the selection is left unchanged, and loading is
		// switched off in case it was showing.
		if (!networkInfoProvider.isConnected) {
			view.showError(RestoreViewCodes.INTERNET_UNAVAILABLE)
			view.setLoading(false)
			return
		}
		view.setLoading()

		// Prepare model
		selectionModel.clearSelection()

		// Disposing the previous request keeps a reload triggered by the bus and a direct call
		// from both delivering results.
		disposables.clear()
		disposables += deviceRepository
				.allDevices
				.subscribeOn(schedulers.network)
				.observeOn(schedulers.main)
				.doOnTerminate { this.view.setLoading(false) }
				.subscribe({ devices ->
					if (devices.isEmpty()) {
						this.view.showError(RestoreViewCodes.NO_DEVICES_AVAILABLE)
					} else {
						this.view.showDevices(devices)
					}
				}, { onError(it) })
	}

	@SuppressLint("SwitchIntDef")
	private fun onError(e: Throwable) {
		// errorType 4 gives INTERNET_UNAVAILABLE and 5 gives SERVER_ERROR; any other type, or a
		// throwable that is not a ResponseError, stays ERROR_UNKNOWN.
		@RestoreViewCodes.Codes var errorCode = RestoreViewCodes.ERROR_UNKNOWN

		if (e is ResponseError) {
			val backendErrorType = e.errorType
			when (backendErrorType) {
				4 -> errorCode = RestoreViewCodes.INTERNET_UNAVAILABLE
				5 -> errorCode = RestoreViewCodes.SERVER_ERROR
			}
		}

		view.showError(errorCode)
	}

	override fun attachView(restoreView: RestoreView) {
		super.attachView(restoreView)
		// Bus events call the view, so this registration must be paired with the unregister in
		// detachView.
		bus.register(this, NetworkStateChangedEvent::class.java) { event -> handleNetworkState(event) }
	}

	override fun detachView() {
		super.detachView()
		bus.unregister(this)
	}

	private fun handleNetworkState(event: NetworkStateChangedEvent) {
		if (event.connected) {
			loadDevices()
		} else {
			view.showError(RestoreViewCodes.INTERNET_UNAVAILABLE)
		}
	}
}
