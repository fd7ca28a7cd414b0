/*
 * Drives the photo grid screen. It keeps the current device, date filter and keyword in
 * PhotoGridViewModel, combines them with the stored sort order into FilteringOptions, and loads
 * the filtered gallery from PhotoRepository, passing results and error codes to PhotoGridView.
 * Most user actions change model state and then call loadPhotos, which is the one fetch path; bus
 * events, refresh requests and delete completion also lead into it. attach installs the bus
 * handlers, the refresh action and the share and delete listeners, and detachView removes every
 * one of them. Rx work subscribes on the network scheduler and observes on main, and most
 * subscriptions are held in disposables.
 */
package net.landevan.cloud.ui.content.photo

import net.landevan.appcommon.mvp.view
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.ShareCompat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.content.toRenameErrorCode
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.features.transfers.uploads.UploadStateUpdateEvent
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.RefreshHelper
import net.landevan.libcommon.isConnected
import net.landevan.libpersonal.features.share.setProgressListener
import net.landevan.libpersonal.features.share.setTransferProgressListener
import net.landevan.libpersonal.features.share.share
import net.landevan.libpersonal.features.devices.allDevices

/**
 * Implements FileDeleteInteractor.DeleteStatusListener so the delete interactor can report
 * progress, completion, errors and a final callback here. This only happens while the presenter is
 * registered between attach and detachView.
 */
@PhotoGridActivity.Presenter
class PhotoGridPresenterImpl
@Inject constructor(private val bus: RxBus,
                    private val deviceRepository: DeviceRepository,
                    private val fileDeleteInteractor: FileDeleteInteractor,
                    private val repository: LocalPhotoCacheDataSource,
                    private val photoRepository: PhotoRepository,
                    private val syncServiceStarter: SyncServiceStarter,
                    private val tagsInteractor: TagsInteractor,
                    private val tagsManipulationInteractor: TagsManipulationInteractor,
                    private val sortingPreferenceStore: SortingPreferenceStore,
                    private val shareInteractor: ShareInteractor,
                    private val networkInfoProvider: NetworkInfoProvider,
                    private val model: PhotoGridViewModel,
                    private val refreshHelper: RefreshHelper,
                    private val restoreInteractor: DataRestoreInteractor,
                    private val appRxSchedulers: AppRxSchedulers)
    : BasePresenter<PhotoGridView>(),
        PhotoGridPresenter,
        FileDeleteInteractor.DeleteStatusListener {

    // Fetches tags off the main thread and shows the list as collections. A failure goes to
    // onTagsLoadFailed rather than the generic handleError.
    override fun reloadCollections() {

        disposables += tagsInteractor.fetchTags()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ updateTags(it) }, { onTagsLoadFailed(it) })
    }

    // Saves the order under key 1, the same key that loadPhotos, observeFilteringOptions and
    // showSortingOptions read. It then reloads so the new order takes effect at once.
    override fun saveSortOrder(sortOrder: Int) {
        sortingPreferenceStore.setSortingOrder(1, sortOrder)
        loadPhotos()
    }

    // The interactor returns a Boolean that setEmptyState consumes: true shows the empty state and
    // false only hides the secondary progress.
    override fun updateCollections(collections: List<String>, selectedFiles: List<String>) {
        disposables += tagsManipulationInteractor
                .addTags(collections, selectedFiles)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ setEmptyState(it) }, { onTagsAddFailed(it) })
    }

    // Clears the view before reloading so items from the previous device are not shown while the
    // new fetch runs.
    override fun load(device: String) {
        model.device = device
        view.clearItems()
        loadPhotos()
    }

    // A null filter is stored as is. loadPhotos then uses model.getDateFilterOrDefault() when it
    // builds FilteringOptions.
    override fun setDateFilter(dateFilter: DateFilterModel?) {
        Timber.d(model.device)
        model.dateFilter = dateFilter
        loadPhotos()
    }

    // Only starts a manual sync run. No model state changes and no reload happens here.
    override fun enterSelectionMode() {
        syncServiceStarter.startManual()
    }

    // Resetting the date filter to null and reloading brings back the gallery without a date
    // filter.
    override fun exitSelectionMode() {
        model.dateFilter = null
        loadPhotos()
    }

    // The query is stored as the model keyword, which loadPhotos passes as the last
    // FilteringOptions field.
    override fun setDevice(query: String) {
        model.keyword = query
        loadPhotos()
    }

    // Captures the filter state once, at call time, so later changes are not emitted. A null date
    // filter becomes a fresh DateFilterModel here, whereas loadPhotos uses
    // model.getDateFilterOrDefault().
    override fun observeFilteringOptions(): Single<FilteringOptions> {
        return Single.just(
                FilteringOptions(
                        model.device,
                        model.dateFilter ?: DateFilterModel(),
                        sortingPreferenceStore.getSortingOrder(1),
                        model.keyword
                )
        )
    }

    override fun showSortingOptions() {
        view.onSortingSelected(sortingPreferenceStore.getSortingOrder(1))
    }

    // Passing false makes loadPhotos emit the cached model content first and then the remote
    // result.
    override fun refresh() {
        loadPhotos(false)
    }

    // Delete progress can arrive after the view has detached, so runIfAttached guards the view
    // access.
    override fun onProgress(progress: Int, total: Int) {
        runIfAttached {
            view.onRangeChanged(progress, total)
        }
    }

    override fun onPlaceholderShown() {
        view.setDateFilter(model.dateFilter)
    }

    // While a delete is still running, this asks the interactor to report progress again instead
    // of clearing the view's selection.
    override fun selectAll() {
        if (fileDeleteInteractor.isRunning) {
            fileDeleteInteractor.notifyProgress()
        } else {
            view.clearSelection()
        }
    }

    // Fetches the device list for the view. doOnTerminate hides loading on both success and error.
    override fun clearSelection() {
        disposables += deviceRepository
                .allDevices
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { hideLoading() }
                .subscribe({ updateDevices(it) }, { handleError(it) })
    }

    override fun onError(throwable: Throwable) {
        Timber.w(throwable, "Error while deleting")
    }

    // super.attach runs first so that view is set before any handler below can reach it.
    // UploadStateUpdateEvent is registered without the main-thread variant; its handler touches
    // only refreshHelper, not the view.
    override fun attach(view: PhotoGridView) {
        super.attach(view)

        bus.registerOnMain(this, NetworkStateChangedEvent::class.java, { onNetworkStateChanged(it) })
        bus.register(this, UploadStateUpdateEvent::class.java, { onUploadStateUpdated(it) })
        bus.registerOnMain(this, UploadJobCompleteEvent::class.java, { this.view.selectAll() })
        bus.registerOnMain(this, RemoteDataSyncCompleteEvent::class.java, {
                    loadPhotos()
                    this.view.selectAll()
                })

        // requestRefresh calls from onUploadStateUpdated end up here, so an upload update for
        // photos leads to a reload.
        refreshHelper.onRefreshAction = { loadPhotos() }
        fileDeleteInteractor.addListener(this)
        shareInteractor.setProgressListener { current, total -> updateProgress(current, total) }
        shareInteractor.setTransferProgressListener { current, total, _ -> updateSecondaryProgress(current, total) }
    }

    // Undoes every hook installed in attach, so the bus, delete interactor, share interactor and
    // refresh helper stop calling into this presenter.
    override fun detachView() {
        super.detachView()
        bus.unregister(this)
        fileDeleteInteractor.removeListener(this)
        shareInteractor.setProgressListener(null)
        shareInteractor.setTransferProgressListener(null)
        refreshHelper.onRefreshAction = null
    }

    private fun updateProgress(current: Long, total: Long) {
        RxUtils.runOnBackground { view.showProgress(current, total) }
    }

    private fun updateSecondaryProgress(current: Long, total: Long) {
        RxUtils.runOnBackground { view.showTotal(current, total) }
    }

    // On disconnect the provider is asked again. If it still reports a connection, only the
    // refreshing state is turned off. Otherwise the view gets code 3, the same code loadPhotos
    // uses when offline.
    private fun onNetworkStateChanged(event: NetworkStateChangedEvent) {
        if (event.connected) {
            loadPhotos()
        } else {
            if (networkInfoProvider.isConnected) {
                view.setRefreshing2(false)
            } else {
                view.onItemRemoved(3)
            }
        }
    }

    // An empty selection only hides progress. Share results and errors go through runIfAttached
    // because they can arrive after the view has detached.
    override fun shareSelected(selected: List<Long>, context: Context, showProgress: () -> Unit) {
        if (selected.isNotEmpty()) {
            shareInteractor.share(photoRepository.getItemsByIds(selected), context, showProgress)
                    .subscribeOn(appRxSchedulers.network)
                    .observeOn(appRxSchedulers.main)
                    .subscribe({ runIfAttached { onShareReadyUi(it) } }, { runIfAttached { onShareError(it) } })
        } else {
            view.hideProgress()
        }
    }

    override fun cancelShare() {
        shareInteractor.cancel()
    }

    // restoreIds gets the fixed value 1. On completion the view leaves selection mode; a failure
    // is only logged.
    override fun restore(selected: List<Long>) {
        disposables += restoreInteractor.restoreIds(selected, 1)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(Action { view.exitSelectionMode() }, Consumer<Throwable> {
                    Timber.w(it, "failed to queue photos")
                })
    }

    // An empty list returns before the view is told anything. Otherwise the view gets the count
    // before deletion starts, and completion arrives later through onComplete.
    override fun delete(selectedIds: List<Long>) {
        if (selectedIds.isEmpty()) {
            return
        }
        view.onItemsMoved(selectedIds.size, 0)
        fileDeleteInteractor.delete(photoRepository, selectedIds)
    }

    // Rename failures are mapped by toRenameErrorCode and sent through the same onItemRemoved
    // channel used for load errors.
    override fun renameItem(file: String, newFilename: CharSequence) {
        disposables += photoRepository.renameFile(file, newFilename.toString())
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(Action {
                    view.enterSelectionMode()
                }, Consumer<Throwable> {
                    view.onItemRemoved(toRenameErrorCode(it))
                })
    }

    // Delete-listener callback that reloads the grid once the interactor reports completion.
    override fun onComplete() {
        loadPhotos()
        Timber.d("Delete complete")
    }

    // Only events whose type is "photos" request a refresh; all other types are ignored.
    private fun onUploadStateUpdated(event: UploadStateUpdateEvent) {
        if (event.type == "photos") {
            refreshHelper.requestRefresh()
        }
    }

    private fun onShareReadyUi(data: ShareCompat.IntentBuilder) {
        view.showShareDialog(data)
    }

    // A user cancel is silently ignored. For example, ShareSizeExceedsLimit gives code 1 with its
    // limit as the parameter, NoContentSelectedException gives 2 with no parameter, and any other
    // error gives 0.
    private fun onShareError(throwable: Throwable) {
        if (throwable is ShareInteractorImpl.CancelledByUserException) {
            return
        }
        val (code, param) = when (throwable) {
            is ShareInteractorImpl.NoContentSelectedException -> 2 to null
            is ShareInteractorImpl.ShareSizeExceedsLimit -> 1 to throwable.limit
            else -> 0 to null
        }
        view.showMessage(code, param)
        Timber.w(throwable, "Share failed")
    }

    // When offline, it shows code 3, hides loading and skips the fetch. The default of true means
    // only the remote result is emitted; refresh passes false to show the cache first.
    private fun loadPhotos(skipCache: Boolean = true) {
        if (!networkInfoProvider.isConnected) {
            view.onItemRemoved(3)
            view.hideLoading()
            return
        }

        // Each remote result is stored in model.content so that a later cache-first load can
        // replay it through observeContent.
        val remote = photoRepository.getFilteredGallery(
                FilteringOptions(model.device, model.getDateFilterOrDefault(),
                        sortingPreferenceStore.getSortingOrder(1), model.keyword)
        )
                .toObservable()
                .doOnNext { model.content = it }

        // cached content is emitted before the remote result unless skipped
        val local = if (skipCache) Observable.empty() else model.observeContent()
        // concatEager subscribes to both sources at once but emits all local items before any
        // remote ones. Cached content therefore appears first without delaying the network call.
        disposables += Observable.concatEager(listOf(local, remote))
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { hideLoading() }
                .subscribe(
                        {
                            view.showContent(it)

                            // For an empty result, the refreshing flag is set to true only when a
                            // non-blank device is selected.
                            if (it.data.isEmpty()) {
                                view.setRefreshing2(model.device.isNotBlank())
                            }
                        },
                        { handleError(it) })
    }

    private fun onTagsLoadFailed(throwable: Throwable) {
        view.showTagsLoadError()
        Timber.e(throwable, "Loading tags failed")
    }

    private fun onTagsAddFailed(throwable: Throwable) {
        view.hideProgress2()
        Timber.e(throwable, "Adding tags failed")
    }

    // Maps errors to view codes. For example, a ResponseError with errorType 4 gives 3, 5 gives 4,
    // 1 to 3 give 2 and any other type gives 1. Any throwable that is not a ResponseError also
    // gives 2.
    @SuppressLint("SwitchIntDef")
    private fun handleError(throwable: Throwable) {
        // maps the response error type to the code shown by the view
        val reason = if (throwable is ResponseError) {
            when (throwable.errorType) {
                1 -> 2
                2 -> 2
                3 -> 2
                4 -> 3
                5 -> 4
                else -> 1
            }

        } else {
            2
        }
        view.onItemRemoved(reason)
        Timber.w(throwable, "Error")
    }

    private fun updateTags(collections: List<String>) {
        view.showCollections(collections)
    }

    private fun setEmptyState(emnpty: Boolean) {
        if (emnpty) {
            view.showEmptyState()
        } else {
            view.hideProgress2()
        }
    }

    private fun updateDevices(devices: List<Device>) {
        Timber.d("updating devices")
        view.setDevices(devices)
    }

    private fun hideLoading() {
        view.hideLoading()
    }

    // Final delete-listener callback, which clears the view's selection.
    override fun onFinally() {
        view.clearSelection()
    }
}
