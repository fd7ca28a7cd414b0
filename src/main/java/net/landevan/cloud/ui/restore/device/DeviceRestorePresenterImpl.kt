/*
 * Presenter that loads a restore model for one device or all devices, shows it, and runs the
 * restore. Data can arrive on two paths. load fetches directly once no permissions remain.
 * loadDevice starts a manual sync, and the sync-complete subscription made in attachView then
 * fetches with the stored device and flag. So attachView must run before a sync finishes, or its
 * event is missed. Errors from fetching and restoring go through one mapping to view error codes.
 */
package net.landevan.cloud.ui.restore.device

import net.landevan.appcommon.mvp.view
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.utils.PermissionManager
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.getErrorType
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.data.model.DeviceRestoreModel
import net.landevan.libpersonal.features.restore.DeviceRestoreUseCase
import net.landevan.libpersonal.features.restore.conversationCount
import net.landevan.libpersonal.features.content.count
import net.landevan.libcommon.state.hasData
import net.landevan.libcommon.state.hasError
import net.landevan.libcommon.state.isLoading
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libsms.helpers.SmsHelper

import timber.log.Timber

@DeviceRestoreActivity.Presenter
class DeviceRestorePresenterImpl @Inject constructor(
  private val syncServiceStarter: SyncServiceStarter,
  private val helper: SmsHelper,
  private val permissionManager: PermissionManager,
  private val contactsModel: ContactsModel,
  private val restoreUseCase: DeviceRestoreUseCase,
  private val appRxSchedulers: AppRxSchedulers,
  private val bus: RxBus
) : BasePresenter<DeviceRestoreView>(), DeviceRestorePresenter {
  /**
   * Last model shown. load reuses it instead of fetching again, and updateView carries its
   * contacts selection into the next model.
   */
  private lateinit var restoreModel: DeviceRestoreModel
  /**
   * Set by load, loadDevice and each fetch, and read back when a sync-complete event triggers a
   * refetch.
   */
  private var device: String? = null
  private var all = false

  /**
   * Only prompts the user; nothing here waits for the answer.
   */
  private fun ensureDefaultSmsApp() {
    if (!helper.isDefaultSmsApp()) {
      view.showDefaultSmsPrompt()
    }
  }

  override fun clear() = restoreUseCase.clear()

  override fun refresh() {
    when {
      // A negative conversation count stops the loading indicator. Any other count checks the
      // default SMS role and shows loading.
      restoreUseCase.conversationCount < 0 -> view.setLoading(false)
      else -> {
        ensureDefaultSmsApp()
        view.setLoading(true)
      }
    }
  }

  override fun requestDefaultSms() {
    // Below KitKat the method returns without launching anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return

    if (!helper.isDefaultSmsApp()) view.launchIntent(helper.getSmsDialogIntent())
  }

  override fun onRestoreClicked() {
    view.apply {
      when {
        // Without conversations the restore starts regardless of the SMS role. With conversations
        // it starts only when this app is the default SMS app, otherwise error code 10 is shown.
        !restoreUseCase.hasConversations() -> showRestoreStart()
        helper.isDefaultSmsApp() -> showRestoreStart()
        else -> showError(10)
      }
    }
  }

  override fun loadDevice(device: String, allDevices: Boolean) {
    this.device = device
    this.all = allDevices

    // The fetch happens later, when the sync-complete event reaches the subscription made in
    // attachView.
    syncServiceStarter.startManual()
  }

  @SuppressLint("RxSubscribeOnError")
  override fun attachView(view: DeviceRestoreView) {
    super.attachView(view)

    disposables += bus.observe(this, RemoteDataSyncCompleteEvent::class.java)
      .subscribeOn(appRxSchedulers.network)
      .observeOn(appRxSchedulers.network)
      .subscribe {
        // Fetches only once every permission is granted. If no device was stored yet, an empty id
        // is used.
        if (permissionManager.permissions.isEmpty())
          fetchRestoreModel(device ?: "", all)
      }
  }

  override fun setRestoreMode(option: Int) {
    restoreUseCase.applyOption(option)
  }

  override fun load(context: Context, device: String, allDevices: Boolean) {
    this.device = device
    this.all = allDevices
    val remainingPermissions = permissionManager.permissions

    // Remaining permissions come first. Otherwise a cached model is shown as is, and only a first
    // load fetches.
    if (remainingPermissions.isNotEmpty()) view.requestPermissions(remainingPermissions)
    else if (this::restoreModel.isInitialized) updateView(restoreModel)
    else fetchRestoreModel(device, allDevices)
  }

  private fun fetchRestoreModel(deviceId: String, allDevices: Boolean) {
    device = deviceId
    all = allDevices

    disposables += restoreUseCase.load(allDevices, deviceId)
      .subscribeOn(appRxSchedulers.network)
      .observeOn(appRxSchedulers.main)
      .subscribe(
        {
          // Loading states are ignored. Data updates the view and an error state is mapped like a
          // stream error.
          when {
            it.isLoading -> { }
            it.hasData -> updateView(it.getData())
            it.hasError -> handleLoadingError(it.getError())
          }
        },
        { handleLoadingError(it) }
      )
  }

  private fun updateView(model: DeviceRestoreModel) {
    if (this::restoreModel.isInitialized)
      // The new model's contacts are selected if the previous model had any available, so a
      // previous count of 3 gives true and 0 gives false.
      model.availableContacts.setSelected(restoreModel.availableContacts.count > 0L)

    restoreModel = model
    contactsModel.setActiveContacts(model.activeContacts)
    // The contacts model receives the fallback count, not the count used in the selection check
    // above.
    contactsModel.totalActiveContacts = model.availableContacts.fallbackCount

    view.showModel(model)
  }

  @SuppressLint("SwitchIntDef")
  private fun handleLoadingError(it: Throwable) {
    view.showError(
      when (it) {
        is ResponseError -> when (it.getErrorType()) {
          // For example, a ResponseError of type 6 shows code 2, type 5 shows code 4, and an
          // unlisted type such as 7 shows code 1.
          1, 2, 3, 6 -> 2
          4 -> 3
          5 -> 4

          // unknown for default
          else -> 1
        }

        else -> 2
      }
    )

    Timber.e(it, "Error")
  }

  /**
   * Failures use the same error-code mapping as loading.
   */
  override fun restore(areContactsEnabled: Boolean, areSmsEnabled: Boolean) {
    disposables += restoreUseCase.restore(areContactsEnabled, areSmsEnabled)
      .observeOn(appRxSchedulers.main)
      .subscribeOn(appRxSchedulers.network)
      .subscribe({ view.showRestoreSuccess() }) { handleLoadingError(it) }
  }

  override fun setRestoreEnabled(isEnabled: Boolean) {
    // Turning conversations on checks the SMS role first, and the loading indicator follows the
    // flag either way.
    if (isEnabled) ensureDefaultSmsApp()

    restoreUseCase.loadConversations(isEnabled)
    view.setLoading(isEnabled)
  }

  override fun selectDevice(deviceIndex: Int, deviceId: String) {
    restoreUseCase.applyOptionToDevice(deviceIndex, deviceId)
  }
}
