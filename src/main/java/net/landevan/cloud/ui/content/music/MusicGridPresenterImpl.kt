/*
 * Drives a music grid screen: it turns the state kept in the shared MusicGridViewModel (device,
 * date filter, keyword) plus a stored sort order into a MusicRepository query, caches each result
 * back into the view model and pushes it to the attached view. User actions for deleting, tagging,
 * sharing, restoring, renaming, searching and playing are handed to interactors, and their results
 * or errors come back as view calls. attachView registers bus handlers, the refresh action and the
 * delete and share listeners, and detachView removes each of them, so the two calls must be
 * paired. Rx work subscribes on the network scheduler and observes on main. Most state changes
 * write to the view model first and then call loadMusic, which reads that state back.
 */
package net.landevan.cloud.ui.content.music

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import android.annotation.SuppressLint
import android.content.Context

import androidx.core.app.ShareCompat

import io.reactivex.Observable

import javax.inject.Inject
import net.landevan.cloud.ui.content.video_player.startQueue

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.content.toErrorCode
import net.landevan.cloud.ui.content.toFilteringOptions
import net.landevan.libapi.events.NetworkStateChangedEvent
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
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
import net.landevan.libpersonal.features.share.share

/**
 * Scope annotation; the generated factory resolves this presenter's dependencies from the scope
 * bound to this same annotation.
 */
@MusicGridActivity.Presenter
class MusicGridPresenterImpl @Inject constructor(
        val deviceRepository: DeviceRepository,
        val fileDeleteInteractor: FileDeleteInteractor,
        val bus: RxBus,
        val musicRepository: MusicRepository,
        val syncServiceStarter: SyncServiceStarter,
        val tagsInteractor: TagsInteractor,
        val tagsManipulationInteractor: TagsManipulationInteractor,
        val sortingPreferenceStore: SortingPreferenceStore,
        val shareInteractor: ShareInteractor,
        val networkInfoProvider: NetworkInfoProvider,
        val musicGridViewModel: MusicGridViewModel,
        val refreshHelper: RefreshHelper,
        var audioInteractor: PlayAudioInteractor,
        val restoreInteractor: DataRestoreInteractor,
        val appRxSchedulers: AppRxSchedulers
) : BasePresenter<MusicGridView>(), MusicGridPresenter, FileDeleteInteractor.DeleteStatusListener {


    /**
     * Clears the view's selection whenever this callback is reached, with no check on how the
     * operation ended.
     */
    override fun onFinally() {
        view.clearSelection()
    }

    override fun delete(selectedIds: List<Long>) {
        // An empty selection returns before the view is notified or the interactor is started.
        if (selectedIds.isEmpty()) {
            return
        }

        // The view is told about the removed count before deletion runs, so the grid updates at
        // once; the reload only comes later through onComplete.
        view.onItemsMoved(selectedIds.size, 0)
        fileDeleteInteractor.delete(musicRepository, selectedIds)
    }

    override fun enterSelectionMode() {
        //sync
        syncServiceStarter.startManual()
    }

    override fun exitSelectionMode() {
        // The date filter is cleared before reloading, so the next query runs with no date
        // restriction.
        musicGridViewModel.dateFilter = null
        loadMusic()
    }

    override fun onPlaceholderShown() {
        view.setDateFilter(musicGridViewModel.dateFilter)
    }


    override fun showSortOptions() {
        // Reads the sort order under key 3, the same key that loadMusic reads and onSortChanged
        // writes, so the dialog shows what the query uses.
        val sortOptions = sortingPreferenceStore.getSortingOrder(3)
        view.onSortingSelected(sortOptions)
    }

    override fun reloadCollections() {
        // Fetched tag names go to view.showCollections; a failure calls view.showProgress and only
        // logs.
        disposables.add(tagsInteractor.fetchAllTags()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ collections -> onTagsLoaded(collections) },
                        { onTagsLoadError(it) })
        )
    }

    override fun onComplete() {
        // Reloads the grid once the delete interactor this presenter registered with in attachView
        // reports completion.
        loadMusic()
    }

    override fun onError(throwable: Throwable) {
        Timber.e(throwable, "There was an error while deleting the files")
    }

    override fun refresh() {
        loadMusic()
    }

    /**
     * With the default showContent = true only the fresh query is emitted; with false, the cached
     * content is emitted first and the fresh result follows.
     */
    private fun loadMusic(showContent: Boolean = true) {
        // When offline, no query is made: the view shows error state 3 and the loading indicator
        // is hidden, because no stream will reach doOnTerminate.
        if (networkInfoProvider.isConnected().not()) {
            view.showErrorState(3)
            view.hideLoading()
            return
        }
        val sortingOrder = sortingPreferenceStore.getSortingOrder(3)
        // The filtering options combine the current view model state with the sort order, so any
        // earlier writes to device, dateFilter or keyword take effect here.
        val options = musicGridViewModel.toFilteringOptions(sortingOrder)
        val newQueryObservable = musicRepository.getFilteredGallery(options)
                .toObservable()
                .doOnNext {
                    // Each result is stored in the view model, which is where onItemClick and the
                    // cached branch below read their data from.
                    musicGridViewModel.setContent(it)
                }

        val observable = if (showContent.not()) {
            // concatEager subscribes to both sources at once but keeps them in order: the cached
            // content is emitted fully before the new query's result.
            Observable.concatEager(listOf(musicGridViewModel.getContentObservable(),
                    newQueryObservable))
        } else {
            newQueryObservable
        }
        // doOnTerminate hides loading on both success and error, but not when the subscription is
        // disposed.
        disposables.add(observable
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { view.hideLoading() }
                .subscribe({ newContent ->
                    view.showContent(newContent)
                    // With an empty result, the empty view is shown only when a device is set; for
                    // a blank device string it is set hidden.
                    if (newContent.data.isEmpty()) {
                        val emptyStateVisible = musicGridViewModel.device.isNotBlank()
                        view.setEmptyViewVisible(emptyStateVisible)
                    }
                },
                        { logReloadError(it) })
        )
    }

    /**
     * A true result from addTags shows the empty state; false only hides the progress.
     */
    private fun updateSupportState(completed: Boolean) {
        if (completed) {
            view.showEmptyState()
        } else {
            view.hideProgress()
        }
    }

    override fun selectAll() {
        // While a delete is running, the interactor is asked for a progress update instead of the
        // selection being cleared.
        if (fileDeleteInteractor.isRunning.not()) {
            view.clearSelection()
        } else {
            fileDeleteInteractor.notifyProgress()
        }
    }

    override fun clearSelection() {
        // Loads every device and hands the list to the view; a failure is mapped to an error state
        // by handleError.
        disposables.add(deviceRepository.getAllDevices()
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnTerminate { view.hideLoading() }
                .subscribe({ devices ->
                    showDevices(devices)
                },
                        { handleError(it) })
        )
    }

    private fun showDevices(devices: List<Device>) {
        view.setDevices(devices)
    }

    override fun load(device: String) {
        // Old items are cleared before the device changes, so the previous device's entries are
        // not visible while the new query runs.
        view.clearItems()
        musicGridViewModel.device = device
        loadMusic()
    }

    private fun handleAddToCollectionsFailure(throwable: Throwable) {
        view.hideProgress()
        Timber.w(throwable, "Failed will adding to collections")
    }

    @SuppressLint("SwitchIntDef")
    private fun handleError(throwable: Throwable) {
        // Example mapping: a ResponseError with type 2 gives state 2, type 5 gives 4, type 9 falls
        // through to 1; any other throwable gives 2.
        val state = if (throwable is ResponseError) {
            when (throwable.errorType) {
                1, 2, 3 -> 2
                4 -> 3
                5 -> 4
                else -> 1
            }
        } else {
            2
        }

        view.showErrorState(state)
        Timber.w(throwable, "Error")
    }

    private fun onTagsLoaded(collections: List<String>) {
        view.showCollections(collections)
    }

    private fun onTagsLoadError(throwable: Throwable) {
        view.showProgress()
        Timber.w(throwable, "Failed while loading tags")
    }

    private fun logReloadError(it: Throwable) {
        Timber.d("Reload failed, %s", it.message)
    }


    private fun onNetworkStateChanged(event: NetworkStateChangedEvent) {
        // A connected event reloads. A disconnected event while the provider still reports a
        // connection only hides the empty view. Otherwise error state 3 is shown.
        when {
            event.connected -> loadMusic()
            networkInfoProvider.isConnected() -> view.setEmptyViewVisible(false)
            else -> view.showErrorState(3)
        }
    }

    override fun onSortChanged(selected: Int) {
        // Stored under key 3 before the reload, so loadMusic picks up the new order.
        sortingPreferenceStore.setSortingOrder(3, selected)
        loadMusic()
    }

    private fun updateTransferProgress(current: Long, total: Long) {
        // Like the other interactor callbacks, this touches the view only inside runIfAttached.
        runIfAttached {
            view.showProgress(current, total)
        }
    }

    override fun attachView(view: MusicGridView) {
        super.attachView(view)
        // Every handler is registered with this presenter as owner, so the single unregister in
        // detachView removes them all.
        bus.registerOnMain(this, NetworkStateChangedEvent::class.java, ::onNetworkStateChanged)
        // Registered without the main-thread variant; its handler only asks refreshHelper for a
        // refresh and does not touch the view.
        bus.register(this, UploadStateUpdateEvent::class.java, ::onUploadStateUpdated)
        bus.registerOnMain(this, UploadJobCompleteEvent::class.java, {
            this.view.selectAll()
        })
        // A finished remote sync reloads the grid and also calls the view's selectAll.
        bus.registerOnMain(this, RemoteDataSyncCompleteEvent::class.java, {
            loadMusic()
            this.view.selectAll()
        })
        refreshHelper.onRefreshAction = {
            loadMusic()
        }

        fileDeleteInteractor.addListener(this)
        // The share interactor holds these lambdas, which capture this presenter; detachView sets
        // them back to null.
        shareInteractor.progressListener = { current, total -> updateProgress(current, total) }
        shareInteractor.transferProgressListener = { current, total, _ ->
            updateTransferProgress(current, total)
        }
    }

    override fun cancelShare() {
        shareInteractor.cancel()
    }

    private fun handleShareFailure(throwable: Throwable) {
        // A share cancelled by the user ends silently, with no message and no log.
        if (throwable is ShareInteractorImpl.CancelledByUserException) {
            return
        }
        // Message codes: 2 for no content selected, 1 for exceeding the size limit, and 0 for
        // anything else.
        val message = if (throwable is ShareInteractorImpl.NoContentSelectedException) {
            2
        } else if (throwable is ShareInteractorImpl.ShareSizeExceedsLimit) {
            1
        } else {
            0
        }

        // The limit is non-null only for the size-limit case; every other case passes null.
        val limit = (throwable as? ShareInteractorImpl.ShareSizeExceedsLimit)
                ?.limit

        view.showMessage(message, limit)
        Timber.w(throwable, "Share failed")
    }

    override fun shareItems(selected: List<Long>) {
        // Restores the selected ids with key 3; on success the view leaves selection mode, and a
        // failure is only logged.
        disposables.add(restoreInteractor.restoreIds(selected, 3)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ view.exitSelectionMode() },
                        {
                            Timber.w(it, "failed to queue photos")
                        }
                )
        )
    }

    override fun onItemClick(position: Int) {
        // Plays from the list cached in the view model by the last load, so position indexes into
        // that list; errors are swallowed by the empty handler.
        disposables.add(musicGridViewModel.getContentObservable()
                .map { it.data }
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ mediaList ->
                    audioInteractor.startQueue(position, mediaList) { show -> view.setLoading(show) }
                },
                        {})
        )
    }

    private fun onUploadStateUpdated(event: UploadStateUpdateEvent) {
        // Only upload events whose type is exactly "music" request a refresh.
        if (event.type == "music") {
            refreshHelper.requestRefresh()
        }
    }

    override fun detachView() {
        // Each registration made in attachView is undone here: bus handlers, the delete listener,
        // both share listeners and the refresh action.
        super.detachView()
        bus.unregister(this)
        fileDeleteInteractor.removeListener(this)
        shareInteractor.progressListener = null
        shareInteractor.transferProgressListener = null
        refreshHelper.onRefreshAction = null
    }

    override fun updateCollections(collections: List<String>, selectedFiles: List<String>) {
        // The Boolean emitted by addTags picks the view update in updateSupportState.
        disposables.add(tagsManipulationInteractor.addTags(collections, selectedFiles)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ allTagsAdded -> updateSupportState(allTagsAdded) },
                        { handleAddToCollectionsFailure(it) })
        )
    }

    override fun shareSelected(selected: List<Long>, context: Context, showProgress: () -> Unit) {
        if (selected.isEmpty()) {
            view.showNoItemsSelected()
            return
        }
        // Items are looked up on the calling thread before the Rx chain starts; only the share
        // itself runs on the network scheduler.
        val ids = musicRepository.getItemsByIds(selected)
        shareInteractor.share(ids, context, showProgress)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ result -> runIfAttached { showTransferResult(result) } },
                        {
                            // Both the success and failure handlers reach the view only inside
                            // runIfAttached.
                            runIfAttached { handleShareFailure(it) }
                        }
                )
    }

    private fun updateProgress(current: Long, total: Long) {
        runIfAttached {
            view.showTotal(current, total)
        }
    }

    private fun showTransferResult(result: ShareCompat.IntentBuilder) {
        view.showShareDialog(result)
    }

    override fun onProgress(current: Int, total: Int) {
        runIfAttached {
            // Delete progress counts are forwarded unchanged to the view.
            view.onRangeChanged(current, total)
        }
    }

    override fun setDateFilter(dateFilter: DateFilterModel?) {
        // Stores the filter and reloads; passing null removes date filtering, as in
        // exitSelectionMode.
        musicGridViewModel.dateFilter = dateFilter
        loadMusic()
    }

    override fun renameItem(file: String, newFilename: CharSequence) {
        disposables.add(musicRepository.replaceItem(file, newFilename.toString())
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ view.onItemRenamed() },
                        {
                            // Rename failures are converted by toErrorCode into the error state
                            // the view shows.
                            view.showErrorState(toErrorCode(it))
                        }
                )
        )
    }

    override fun search(query: String) {
        // The keyword is stored before reloading, so the query built in loadMusic uses it.
        musicGridViewModel.keyword = query
        loadMusic()
    }
}
