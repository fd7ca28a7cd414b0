/*
 * Drives the content selection screen. load queries the cached content for one type together with
 * the stored selected ids and passes both to the view, and selectIds writes a selection back.
 * onItemClick downloads an item into the Downloads directory unless it is already on the device.
 * attach sets a progress listener on the download interactor that posts percentages through the
 * handler, and detachView clears it. Data loading runs on the network scheduler, downloads run on
 * the io scheduler, and all results reach the view on the main thread.
 */
package net.landevan.cloud.ui.restore.device.content

import net.landevan.appcommon.mvp.view
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities
import net.landevan.libpersonal.utils.QueueTable
import timber.log.Timber

@OnlineContentSelectionActivity.Presenter
class OnlineContentSelectionPresenterImpl
    @Inject constructor(private val downloadInteractor: FileDownloadInteractor
                , private val fileSystemUtilities: FileSystemUtilities
                , private val selectionDataSource: SelectionDataSource
                , private val cacheDataSourceProvider: CacheDataSourceProvider
                , private val handler: Handler
                , private val appRxSchedulers: AppRxSchedulers)
    : BasePresenter<OnlineContentSelectionView>(), OnlineContentSelectionPresenter {

    override fun selectIds(selectedIds: List<Long>, type: String) {
        // The type is turned into a table id by QueueTable, the same mapping load uses, so ids
        // saved here are the ones load reads back.
        selectionDataSource.selectIds(selectedIds, QueueTable.instance.getTableId(type))
    }

    /**
     * The screen's name for load: the title is the content type and the message the filter.
     */
    override fun showError(title: String, message: String) = load(title, message)

    // Shows loading, then zips the content query with the selected ids for the same table; the zip
    // emits only when both succeed and fails if either fails.
    override fun load(type: String, filter: String) {
        view.showLoading()
        disposables.add(
                Single
                        .zip<OnlineContentModel<RemoteMedia>, List<Long>, OnlineContentSelectionModel>(
                                cacheDataSourceProvider.get(QueueTable.instance.getTableId(type)).query<RemoteMedia>(filter)
                                , selectionDataSource.getSelectedIds(QueueTable.instance.getTableId(type))
                                , BiFunction<OnlineContentModel<RemoteMedia>, List<Long>, OnlineContentSelectionModel> { data, selectedIds ->
                            OnlineContentSelectionModel(data, selectedIds)
                        })
                        .subscribeOn(appRxSchedulers.network)
                        .observeOn(appRxSchedulers.main)
                        .subscribe(
                                {
                                    // Content is shown before the loading indicator is hidden.
                                    view.showContent(it.data, it.selectedIds)
                                    view.hideLoading()
                                }
                                , {
                                    // On failure the loading indicator is cleared and the error is
                                    // only logged; the view gets no error callback.
                                    view.hideLoading()
                                    Timber.e(it, "failed to load selection")
                                })
        )
    }

    override fun attach(view: OnlineContentSelectionView) {
        super<BasePresenter>.attach(view)
        // The listener captures this attached view. Total is converted to float so the division is
        // not integer division, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25. The post moves the
        // view call onto the handler's thread.
        downloadInteractor.listener = { bytesDownloaded, bytesTotal, _  ->
            handler.post { view.showDownloadProgress(((bytesDownloaded / bytesTotal.toFloat()) * 100).toInt()) }
        }
    }

    override fun detachView() {
        super.detachView()
        // Clearing the listener stops further progress posts to the detached view.
        downloadInteractor.listener = null
    }

    override fun onItemClick(item: RemoteMedia) {
        if (fileSystemUtilities.isAvailableLocally(item)) {
            view.showAlreadyDownloaded()
        } else {
            // Runs on the io scheduler, and doOnTerminate sends progress -1 after either success
            // or error, before the subscriber callbacks run.
            downloadInteractor
                    .downloadFile(item, Environment.DIRECTORY_DOWNLOADS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate { view.showDownloadProgress(-1) }
                    .subscribe(
                            {
                                // A result that reports no success is shown as a download error,
                                // the same as a stream error.
                                if (it.readSuccess()) {
                                    view.showDownloadSuccess()

                                    val filePath = it.readPath()
                                    // The path is shown only when it is neither null nor empty.
                                    if (!TextUtils.isEmpty(filePath)) {
                                        view.showFilePath(filePath)
                                    }
                                } else {
                                    view.showDownloadError()
                                }
                            }
                            , { view.showDownloadError() }
                    )

        }
    }
}
