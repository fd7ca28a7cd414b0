/*
 * Drives a video grid screen. It builds filter, sort and keyword options from the shared
 * VideoGridViewModel and the sorting store, loads the matching videos, and turns repository,
 * interactor and bus results into calls on VideoGridView. Most work runs as Rx chains that are
 * subscribed on the network scheduler, observed on main and kept in disposables. loadVideos is the
 * common reload path, reached from filter, sort and search changes, delete completion, sync events
 * and network events. attachView must run before bus, delete, share and refresh callbacks can
 * reach the presenter, and detachView removes each of them again.
 */
package net.landevan.cloud.ui.content.video

import net.landevan.appcommon.mvp.view
import android.annotation.SuppressLint
import android.content.Context

import androidx.core.app.ShareCompat

import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.content.toErrorCode
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.cache.repository.VideoRepository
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
import net.landevan.libpersonal.features.share.share
import net.landevan.libpersonal.features.devices.allDevices
import net.landevan.cloud.ui.content.dateFilterOrDefault

/**
 * Also serves as the delete interactor's status listener. It is added in attachView and removed in
 * detachView, so delete callbacks only arrive between those two calls.
 */
@VideoGridActivity.Presenter
class VideoGridPresenterImpl @Inject constructor(
        private val deviceRepository: DeviceRepository,
        private val videoRepository: VideoRepository,
        private val deleteInteractor: FileDeleteInteractor,
        private val rxBus: RxBus,
        private val syncServiceStarter: SyncServiceStarter,
        private val tagsInteractor: TagsInteractor,
        private val tagsManipulationInteractor: TagsManipulationInteractor,
        private val sortingPreferenceStore: SortingPreferenceStore,
        private val shareInteractor: ShareInteractor,
        private val viewModel: VideoGridViewModel,
        private val networkInfoProvider: NetworkInfoProvider,
        private val refreshHelper: RefreshHelper,
        private val dataRestoreInteractor: DataRestoreInteractor,
        private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<VideoGridView>(), VideoGridPresenter,
        FileDeleteInteractor.DeleteStatusListener {

    /**
     * Runs the replacement on the network scheduler. On success the view enters selection mode;
     * any failure is turned into a view error code with toErrorCode.
     */
    override fun renameItem(file: String, newFilename: CharSequence) {
        disposables.add(videoRepository
                .replaceItem(file, newFilename.toString())
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({
                    view.enterSelectionMode()
                }, {
                    view.onItemRemoved(it.toErrorCode())
                }))
    }

    /**
     * Clears the grid and stores the device in the view model, so loadVideos reads the new device
     * when it builds its filtering options.
     */
    override fun load(device: String) {
        view.clearItems()
        viewModel.device = device
        loadVideos()
    }


    override fun shareItems(selected: List<Long>) {
        // Restores the selected ids with the value 2. Only success leaves selection mode; a
        // failure is only logged.
        disposables.add(dataRestoreInteractor.restoreIds(selected, 2)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ view.exitSelectionMode() }, { Timber.e(it, "failed to queue photos") }))
    }

    /**
     * Stores the query as the view model keyword, then reloads with cached content emitted first.
     */
    override fun setDevice(query: String) {
        viewModel.keyword = query
        loadVideos(true)
    }

    /**
     * While a delete is running, this asks the interactor to report its progress again instead of
     * clearing the view's selection.
     */
    override fun selectAll() {
        if (!deleteInteractor.isRunning) {
            view.clearSelection()
        } else {
            deleteInteractor.notifyProgress()
        }
    }

    override fun cancelShare() {
        shareInteractor.cancel()
    }

    /**
     * An empty list returns before the view is told anything. Otherwise the view gets the count
     * first, and the interactor then reports through the DeleteStatusListener callbacks below.
     */
    override fun delete(selectedIds: List<Long>) {
        if (selectedIds.isEmpty()) {
            return
        }

        view.onItemsMoved(selectedIds.size, 0)
        deleteInteractor.delete(videoRepository, selectedIds)
    }

    /**
     * Loads all devices for the view. Loading is hidden after both success and error through
     * doOnTerminate, and errors use the same code mapping as video loading.
     */
    override fun clearSelection() {
        disposables.add(deviceRepository.allDevices
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { hideLoading() }
                .subscribe(::showDevices) {
                    handleLoadError(it)
                })
    }

    /**
     * Any change to the filter, including null, triggers a full reload with cached data first.
     */
    override fun setDateFilter(dateFilter: DateFilterModel?) {
        viewModel.dateFilter = dateFilter
        loadVideos()
    }

    override fun enterSelectionMode() {
        syncServiceStarter.startManual()
    }

    override fun exitSelectionMode() {
        viewModel.dateFilter = null
        loadVideos()
    }

    override fun onPlaceholderShown() {
        view.setDateFilter(viewModel.dateFilter)
    }

    /**
     * Sorting key 2 is the same key read in loadVideos and written in onSortChanged, so all three
     * share one stored order.
     */
    override fun showSortOptions() {
        val sortingOrder = sortingPreferenceStore.getSortingOrder(2)
        view.onSortingSelected(sortingOrder)
    }

    override fun reloadCollections() {
        disposables.add(tagsInteractor.fetchAllTags()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(::showTags, ::logCollectionsLoadError))
    }

    override fun refresh() {
        loadVideos(false)
    }

    /**
     * When offline, the view gets code 3 and no request is made. With showCachedData true,
     * concatEager subscribes to the view model's content and to the network query at once, but it
     * emits every cached item before any network item. refresh passes false, so only the network
     * result is shown.
     */
    private fun loadVideos(showCachedData: Boolean = true) {
        if (!networkInfoProvider.isConnected) {
            view.onItemRemoved(3)
            view.hideLoading()
            return
        }

        // Options are rebuilt from the current view model state on every call, so device, filter
        // and keyword changes take effect only on the next load.
        val sortingOption = sortingPreferenceStore.getSortingOrder(2)
        val filteringOptions = FilteringOptions(viewModel.device,
                viewModel.dateFilterOrDefault, sortingOption, viewModel.keyword)

        val networkObservable = videoRepository.getFilteredGallery(filteringOptions)
                .toObservable()
                .doOnNext {
                    viewModel.setContent(it)
                }

        val localObservable = if (showCachedData) {
            viewModel.contentObservable
        } else {
            Observable.empty()
        }

        // doOnTerminate hides loading after either completion or error.
        disposables.add(Observable.concatEager(listOf(localObservable, networkObservable))
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { view.hideLoading() }
                .subscribe({
                    view.showContent(it)

                    // For an empty result, setRefreshing2 gets true only when a non-blank device
                    // is set. For example, a device of "   " gives false.
                    if (it.data.isEmpty()) {
                        view.setRefreshing2(viewModel.device.isNotBlank())
                    }
                }, {
                    handleLoadError(it)
                }))
    }

    /**
     * Delete progress is forwarded as current of total through runIfAttached.
     */
    override fun onProgress(current: Int, total: Int) {
        runIfAttached {
            view.onRangeChanged(current, total)
        }
    }

    override fun onError(throwable: Throwable) {
        Timber.e(throwable, "Error")
    }

    /**
     * A finished delete reloads with cached data first; onFinally then clears the view's
     * selection.
     */
    override fun onComplete() {
        loadVideos()
    }

    override fun onFinally() {
        view.clearSelection()
    }

    private fun hideLoading()
            = view.hideLoading()

    private fun showDevices(devices: List<Device>) {
        view.setDevices(devices)
    }

    /**
     * Stores the new order under key 2 before reloading, so loadVideos reads it back.
     */
    override fun onSortChanged(sortOrder: Int) {
        sortingPreferenceStore.setSortingOrder(2, sortOrder)
        loadVideos()
    }

    /**
     * The Boolean comes from addTags: true shows the empty state, and false hides the second
     * progress indicator.
     */
    private fun updateCollectionsVisibility(visible: Boolean) {
        if (visible) {
            view.showEmptyState()
        } else {
            view.hideProgress2()
        }
    }

    private fun showTags(tags: List<String>) {
        view.showCollections(tags)
    }

    /**
     * A failed collections fetch shows progress on the view and logs the error.
     */
    private fun logCollectionsLoadError(error: Throwable) {
        view.showProgress()
        Timber.e(error, "Failed to load collections")
    }

    /**
     * Only events whose type equals "videos" request a refresh. The refresh action is the
     * loadVideos lambda set in attachView.
     */
    private fun handleUploadState(update: UploadStateUpdateEvent) {
        if (update.type == "videos") {
            refreshHelper.requestRefresh()
        }
    }

    private fun updateProgress(current: Long, total: Long) {
        runIfAttached {
            view.showTotal(current, total)
        }
    }

    private fun handleCollectionsAddError(error: Throwable) {
        view.hideProgress2()
        Timber.e(error, "Failed while adding to collections")
    }

    /**
     * The event's flag is checked first: a connected event clears the date filter and reloads.
     * Otherwise the provider is asked again, and only if it also reports offline does the view get
     * code 3, the same code loadVideos uses when offline.
     */
    private fun handleNetworkChange(it: NetworkStateChangedEvent) {
        if (it.connected) {
            setDateFilter(null)
        } else if (networkInfoProvider.isConnected) {
            view.setRefreshing2(false)
        } else {
            view.onItemRemoved(3)
        }
    }

    private fun showShareResult(result: ShareCompat.IntentBuilder) {
        view.showShareDialog(result)
    }

    /**
     * A user cancellation ends silently, with no message and no log. Only the size-limit case sets
     * a hint, which is taken from the exception's limit.
     */
    private fun handleShareError(error: Throwable) {
        if (error is ShareInteractorImpl.CancelledByUserException) {
            return
        } else {
            val code: Int
            var hint: String? = null

            // 1: size limit exceeded, 2: nothing selected, 0: any other failure
            when (error) {
                is ShareInteractorImpl.ShareSizeExceedsLimit -> {
                    code = 1
                    hint = error.limit
                }

                is ShareInteractorImpl.NoContentSelectedException -> {
                    code = 2
                }

                else -> {
                    code = 0
                }
            }

            view.showMessage(code, hint)
            Timber.e(error, "Share failed")
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun handleLoadError(error: Throwable) {
        // For example, a ResponseError with errorType 4 becomes code 3, and one with errorType 7
        // becomes 1. Any other throwable becomes 2, the same code as types 1 to 3.
        if (error is ResponseError) {
            // maps the server error type to the code shown by the grid
            val errorCode = when (error.errorType) {
                1, 2, 3 -> {
                    2
                }
                4 ->{
                    3
                }
                5 -> 4
                else -> 1
            }
            view.onItemRemoved(errorCode)
        } else {
            view.onItemRemoved(2)
        }

        Timber.e(error, "Error")
    }

    /**
     * An empty selection only hides progress. The items are read from the repository on the
     * calling thread before the share chain is built, and both outcomes go through runIfAttached
     * before touching the view.
     */
    override fun shareSelected(selected: List<Long>, context: Context, showProgress: () -> Unit) {
        if (selected.isEmpty()) {
            view.hideProgress()
            return
        }

        val data = videoRepository.getItemsByIds(selected)

        shareInteractor.share(data, context, showProgress)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ result -> runIfAttached { showShareResult(result) } },
                        { error -> runIfAttached { handleShareError(error) } })
    }

    /**
     * Network, upload-completion and sync-completion events are handled on main.
     * UploadStateUpdateEvent uses plain register, and its handler only touches refreshHelper, not
     * the view. Sync completion reloads the videos and then calls selectAll on the view.
     */
    override fun attachView(view: VideoGridView) {
        super.attachView(view)

        rxBus.registerOnMain(this, NetworkStateChangedEvent::class.java) {
            handleNetworkChange(it)
        }

        rxBus.register(this, UploadStateUpdateEvent::class.java) {
            handleUploadState(it)
        }

        rxBus.registerOnMain(this, UploadJobCompleteEvent::class.java) {
            this.view.selectAll()
        }

        rxBus.registerOnMain(this, RemoteDataSyncCompleteEvent::class.java) {
            loadVideos()
            this.view.selectAll()
        }

        refreshHelper.onRefreshAction = { loadVideos() }

        deleteInteractor.addListener(this)

        // Both share listeners are set to null again in detachView, and their progress values go
        // through runIfAttached.
        shareInteractor.progressListener = { current, total ->
            updateProgress(current, total)
        }

        shareInteractor.transferProgressListener = { current, total, _ ->
            updateTransferProgress(current, total)
        }
    }

    private fun updateTransferProgress(current: Long, total: Long) {
        runIfAttached {
            view.showTransferProgress(current, total)
        }
    }

    override fun updateCollections(collections: List<String>, selectedFiles: List<String>) {
        disposables.add(tagsManipulationInteractor
                .addTags(collections, selectedFiles)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(::updateCollectionsVisibility, ::handleCollectionsAddError))
    }

    /**
     * Undoes each registration made in attachView: the bus subscriptions, the delete listener,
     * both share listeners and the refresh action.
     */
    override fun detachView() {
        super.detachView()

        rxBus.unregister(this)
        deleteInteractor.removeListener(this)
        shareInteractor.progressListener = null
        shareInteractor.transferProgressListener = null
        refreshHelper.onRefreshAction = null
    }
}
