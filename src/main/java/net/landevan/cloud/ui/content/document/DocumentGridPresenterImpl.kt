/*
 * Drives a document grid screen: it loads a filtered, sorted document list from a repository,
 * reacts to network, upload and sync events from an event bus, and runs delete, rename, tag,
 * restore, share and open-or-download actions on the items. Each background call is subscribed on
 * the network scheduler and observed on the main scheduler, and most subscriptions go into the
 * base class's disposables. The bus handlers and interactor listeners exist only between attach
 * and detachView, which undoes what attach set. The view model holds the device, keyword and date
 * filter set here and the content each load writes, and every reload reads its current state.
 */
package net.landevan.cloud.ui.content.document

import net.landevan.appcommon.mvp.view
import net.landevan.appcommon.mvp.isAttached
import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.Handler
import androidx.core.app.ShareCompat
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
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
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.data.model.DownloadResult
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.features.transfers.uploads.UploadStateUpdateEvent
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.jobs.events.UploadJobCompleteEvent
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.FileSystemUtilities
import net.landevan.libpersonal.utils.RefreshHelper
import net.landevan.libpersonal.utils.Utils
import java.io.File
import timber.log.Timber
import net.landevan.libpersonal.features.share.share
import net.landevan.libpersonal.features.devices.allDevices

/**
 * attach registers this instance with the delete interactor as its status listener, and detachView
 * removes it again.
 */
@DocumentGridActivity.Presenter
class DocumentGridPresenterImpl @Inject constructor(
    val bus: RxBus,
    private val deviceRepository: DeviceRepository,
    private val downloadInteractor: FileDownloadInteractor,
    private val fileSystemUtilities: FileSystemUtilities,
    private val fileDeleteInteractor: FileDeleteInteractor,
    private val documentRepository: DocumentRepository,
    private val handler: Handler,
    private val syncServiceStarter: SyncServiceStarter,
    private val tagsInteractor: TagsInteractor,
    private val tagsManipulationInteractor: TagsManipulationInteractor,
    private val sortingPreferenceStore: SortingPreferenceStore,
    private val shareInteractor: ShareInteractor,
    private val networkInfoProvider: NetworkInfoProvider,
    private val model: DocumentGridViewModel,
    private val refreshHelper: RefreshHelper,
    private val restoreInteractor: DataRestoreInteractor,
    private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<DocumentGridView>(), DocumentGridPresenter, FileDeleteInteractor.DeleteStatusListener {
    /**
     * The one download in flight; onMediaSelected ignores new picks while it is set and not yet
     * disposed.
     */
    private var downloadDisposable: Disposable? = null

    override fun cancelSelection() {
        view.clearSelection()
    }

    override fun delete(selectedIds: List<Long>) {
        // An empty selection does nothing: no view update and no delete call.
        if (selectedIds.isEmpty()) {
            return
        }
        // The view hears the count before the delete starts; the list itself reloads later through
        // onComplete.
        view.onItemsMoved(selectedIds.size, 0)
        fileDeleteInteractor.delete(documentRepository, selectedIds)
    }


    override fun clearSelection() {
        // Loading is hidden when the call ends either way; onDevicesLoaded and handleError both
        // drop the outcome if the view has gone.
        val dispose = deviceRepository.allDevices
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnTerminate { view.hideLoading() }
            .subscribe({ this.onDevicesLoaded(it) }, { this.handleError(it) })
        disposables += dispose
    }


    override fun enterSelectionMode() {
        syncServiceStarter.startManual()
    }

    override fun exitSelectionMode() {
        // Clearing the filter before the reload makes the next load ignore dates.
        model.dateFilter = null
        loadDocuments()
    }

    override fun onPlaceholderShown() {
        view.setDateFilter(model.dateFilter)
    }

    override fun showSortOptions() {
        // The order is stored under key 4, the same key setSortOrder writes and loadDocuments
        // reads, so a choice made here is what the next load sorts by.
        val sortingOrder = sortingPreferenceStore.getSortingOrder(4)
        view.onSortingSelected(sortingOrder)
    }

    override fun reloadCollections() {
        // An error goes to onCollectionsLoadError, which calls showProgress on the view and logs a
        // warning.
        val disposable = tagsInteractor.fetchAllTags()
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe(this::onTagsLoaded, this::onCollectionsLoadError)


        disposables += disposable
    }

    override fun load(device: String) {
        // The device is stored before the load because the empty-result check in loadDocuments
        // reads model.device.
        model.device = device
        view.showLoading()
        loadDocuments()
    }

    override fun setSortOrder(order: Int) {
        // The order is saved first so that the reload below builds its options from it.
        sortingPreferenceStore.setSortingOrder(4, order)
        loadDocuments()
    }

    /**
     * The delete has ended: its progress goes away.
     */
    override fun onFinally() {
        view.clearSelection()
    }

    override fun onComplete() {
        loadDocuments()
    }

    override fun onError(throwable: Throwable) {
        Timber.e(throwable, "Error while deleting documents")
    }

    override fun refresh() {
        // Unlike search and the event-driven reloads, which use the default, this shows the
        // model's content at once while the repository query runs.
        loadDocuments(network = false)
    }

    // Unless network is set, cached content is emitted before the fresh result.
    private fun loadDocuments(network: Boolean = true) {
        // Offline, no query is made: the view gets code 3, loading is hidden and the model keeps
        // its last content.
        if (!networkInfoProvider.isConnected()) {
            view.onItemRemoved(3)
            view.hideLoading()
            return
        }
        // Options are rebuilt from the model and the stored order on each call, so any change to
        // the model only shows after a reload.
        val filteringOptions = model.toFilteringOptions(sortingPreferenceStore.getSortingOrder(4))
        // Each repository result is written into the model before it reaches the view.
        val networkSource = documentRepository.getFilteredGallery(filteringOptions)
            .toObservable()
            .doOnNext { model.setContent(it) }

        // concatEager subscribes to both sources at once but emits in list order, so model content
        // always reaches the view before the repository result.
        val dataSource = if (network) {
            networkSource
        } else Observable.concatEager(listOf(
                model.observeContent(),
                networkSource
            )
        )
        val disposable = dataSource.subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnTerminate { view.hideLoading() }
            .subscribe({ content ->
                view.showContent(content)
                // An empty list also sets refreshing from the device: a blank device id gives
                // false, any other gives true.
                if (content.data.isEmpty()) {
                    view.setRefreshing2(model.device.isNotBlank())
                }
            }, this::handleError)


        disposables += disposable
    }

    override fun selectAll() {
        // While a delete runs the selection is kept and the interactor re-sends its progress
        // instead.
        if (!fileDeleteInteractor.isRunning) {
            view.clearSelection()
        } else {
            fileDeleteInteractor.notifyProgress()
        }
    }

    private fun onTagsLoaded(tags: List<String>) {
        // Tags that arrive after the view has gone are dropped.
        if (!isAttached) {
            return
        }
        view.showCollections(tags)
    }


    /**
     * Receives the Boolean from addTags: true shows the empty state, false hides the second
     * progress indicator.
     */
    private fun setLoading(enabled: Boolean) {
        if (!isAttached) {
            return
        }
        if (enabled) {
            view.showEmptyState()
        } else {
            view.hideProgress2()
        }
    }


    private fun onDevicesLoaded(devices: List<Device>) {
        if (!isAttached) {
            return
        }
        // No devices while connected only stops refreshing; no devices while offline sends code 2
        // to the view.
        if (devices.isEmpty()) {
            if (networkInfoProvider.isConnected()) {
                view.setRefreshing2(false)
            } else {
                view.onItemRemoved(2)
            }
        } else {
            view.setDevices(devices)
        }
    }

    private fun onCollectionsLoadError(throwable: Throwable) {
        view.showProgress()
        Timber.w(throwable, "while trying to load the collections")
    }

    /**
     * progressListener hands total first, while transferProgressListener hands current first; each
     * is passed on in the order its view method takes.
     */
    private fun updateProgress(total: Long, current: Long) {
        runIfAttached {
            view.showTotal(total, current)
        }
    }

    private fun updateTransferProgressListeners(current: Long, total: Long) {
        runIfAttached {
            view.showTransferProgress(current, total)
        }
    }


    private fun onShareError(e: Throwable) {
        var limit: String? = null
        // Maps a share failure to a view code: a user cancel shows and logs nothing, no content
        // gives 2, a share over the size limit gives 1 plus the limit text, anything else gives 0.
        val errorCode = when (e) {
            is ShareInteractorImpl.CancelledByUserException -> {
                return
            }
            is ShareInteractorImpl.NoContentSelectedException -> 2
            is ShareInteractorImpl.ShareSizeExceedsLimit -> {
                limit = e.limit
                1
            }
            else -> 0
        }
        view.showShareError(errorCode, limit)
        Timber.w(e, "Share failed")
    }

    override fun onMediaSelected(item: RemoteMedia) {
        val disposable = downloadDisposable
        // A second pick while a download is still live is ignored, not queued.
        if (disposable != null && !disposable.isDisposed) {
            return
        }
        // A file already on the device opens at once and no download starts.
        if (fileSystemUtilities.isAvailableLocally(item)) {
            // A file found by its name in the document folder has no stored path of its own.
            val path = item.path.ifBlank { File(fileSystemUtilities.absoluteDocumentPath, Utils.getFileName(item.file)).path }
            view.showFileExists()
            view.openFile(path)
            return
        }
        // The view gets -1 at subscription, before attach's listener posts any percentage; the
        // file goes to the standard Downloads directory name.
        downloadDisposable = downloadInteractor.downloadFile(item, Environment.DIRECTORY_DOWNLOADS)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnSubscribe { view.showDownloadProgress(-1) }
            .subscribe(this::onDownloadResult, this::handleError)
    }


    private fun onAddToCollectionError(throwable: Throwable) {
        if (!isAttached) {
            return
        }
        view.hideProgress2()
        Timber.w(throwable, "Addition to collection failed")
    }

    private fun onNetworkStateChanged(event: NetworkStateChangedEvent) {
        // A lost-connection event is checked against the provider again; if it already reports
        // connected, only refreshing is turned off, otherwise the view gets code 3 as in
        // loadDocuments.
        if (event.connected) {
            loadDocuments()
        } else {
            if (networkInfoProvider.isConnected()) {
                view.setRefreshing2(false)
            } else {
                view.onItemRemoved(3)
            }
        }
    }

    override fun cancelShare() {
        shareInteractor.cancel()
    }

    override fun restore(selected: List<Long>) {
        // Success leaves selection mode; a failure only reaches RestoreErrorHandler's log and the
        // view hears nothing.
        val disposable = restoreInteractor.restoreIds(selected, 4)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe(Action { view.exitSelectionMode() }, RestoreErrorHandler)

        disposables += disposable
    }

    @SuppressLint("SwitchIntDef")
    private fun handleError(throwable: Throwable) {
        // A load or download that fails after the screen has gone has no view to show it on.
        if (!isAttached) return
        // Example: a ResponseError of type 4 gives code 3, type 9 gives 1, and any Throwable that
        // is not a ResponseError gives 2.
        val viewContent = when (throwable) {
            is ResponseError -> {
                when (throwable.errorType) {
                    1,
                    2,
                    3 -> 2

                    4 -> 3
                    5 -> 4
                    else -> 1
                }
            }
            else -> 2
        }

        view.onItemRemoved(viewContent)
        Timber.w(throwable, "Error")
    }

    override fun attach(view: DocumentGridView) {
        super.attach(view)
        // Progress goes through the handler, not to the view directly, and this.view is read when
        // the post runs; e.g. current 512 of total 2048 gives 25.
        downloadInteractor.listener = { current, total, encrypted ->
            handler.post {
                val progress = (current.toFloat() / total * 100).toInt()
                this.view.showDownloadProgress(progress)
            }
        }
        bus.register(this, NetworkStateChangedEvent::class.java) {
            onNetworkStateChanged(it)
        }
        bus.register(this, UploadStateUpdateEvent::class.java) {
            onUploadStateUpdated(it)
        }
        // Here view is attach's parameter captured by the lambda, not the presenter's view
        // property.
        bus.registerOnMain(this, UploadJobCompleteEvent::class.java) {
            view.selectAll()
        }
        bus.registerOnMain(this, RemoteDataSyncCompleteEvent::class.java) {
            // A finished remote sync reloads the list, as network recovery and refreshHelper
            // requests also do.
            loadDocuments()
            view.selectAll()
        }
        refreshHelper.onRefreshAction = {
            loadDocuments()
        }

        // Each registration made in attach has a matching removal in detachView.
        fileDeleteInteractor.addListener(this)
        shareInteractor.apply {
            progressListener = { total, current ->
                updateProgress(total, current)
            }
            transferProgressListener = { current, total, _ ->
                updateTransferProgressListeners(current, total)
            }
        }

    }

    private fun onUploadStateUpdated(it: UploadStateUpdateEvent) {
        // Only uploads typed "documents" trigger a refresh, and it goes through refreshHelper,
        // whose onRefreshAction set above calls loadDocuments.
        if (it.type == "documents") {
            refreshHelper.requestRefresh()
        }
    }

    override fun detachView() {
        super.detachView()
        // One unregister call drops all four bus handlers registered in attach.
        bus.unregister(this)
        downloadInteractor.listener = null
        fileDeleteInteractor.removeListener(this)

        shareInteractor.progressListener = null
        shareInteractor.transferProgressListener = null
        refreshHelper.onRefreshAction = null
    }

    private fun onDownloadResult(result: DownloadResult) {
        if (!isAttached) {
            return
        }
        // A successful download with a blank path still shows completion but opens nothing.
        if (result.success) {
            view.showDownloadComplete()
            val path = result.path
            if (path.isNotBlank()) {
                view.openFile(path)
            }
        } else {
            view.showDownloadFailed()
        }
    }

    override fun updateCollections(collections: List<String>, selectedFiles: List<String>) {
        val disposable = tagsManipulationInteractor.addTags(collections, selectedFiles)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe(this::setLoading, this::onAddToCollectionError)

        disposables += disposable
    }

    override fun shareSelected(selected: List<Long>, context: Context, showProgress: () -> Unit) {
        // An empty selection hides progress and stops before any lookup or share.
        if (selected.isEmpty()) {
            view.hideProgress()
            return
        }
        // The item lookup runs on the caller's thread when shareSelected is called, before the
        // share chain is subscribed.
        val itemsByIds = documentRepository.getItemsByIds(selected)
        // Both outcomes pass through runIfAttached, since the share can finish after the view has
        // gone.
        shareInteractor.share(itemsByIds, context, showProgress)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe({ runIfAttached { onShareReady(it) } }, { runIfAttached { onShareError(it) } })
    }

    private fun onShareReady(it: ShareCompat.IntentBuilder) {
        view.showShareDialog(it)
    }

    override fun onProgress(current: Int, total: Int) {
        runIfAttached {
            view.onRangeChanged(current, total)
        }
    }

    override fun setDateFilter(date: DateFilterModel?) {
        // A null date removes the filter, as exitSelectionMode also does.
        model.dateFilter = date
        loadDocuments()
    }

    override fun renameItem(file: String, newFilename: CharSequence) {
        // Errors are turned into a code by toErrorCode and shown as a message.
        val disposable = documentRepository.replaceItem(file, newFilename.toString())
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe(Action { view.onItemRenamed() }, { view.showErrorMessage(it.toErrorCode()) })

        disposables += disposable
    }

    override fun search(query: String) {
        // Goes straight to the repository without showing the model's content first.
        model.keyword = query
        loadDocuments(network = true)
    }
}
