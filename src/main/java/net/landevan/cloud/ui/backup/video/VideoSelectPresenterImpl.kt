/*
 * Presenter for the video selection screen. While a view is attached, it listens on the bus for
 * finished content scans and reloads the list after each one. loadContent only posts a scan
 * request, so videos reach the view through that scan event and selectAll. selectAll reads all
 * videos sorted by date away from the main thread, then shows the items and the current selection.
 * Selection changes go straight to the manual backup use case, while refreshContent and
 * restoreSelection act on the selection model.
 */
package net.landevan.cloud.ui.backup.video

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.cache.repository.allSortedByDate
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.StartContentScanEvent

@VideoSelectActivity.Presenter
class VideoSelectPresenterImpl @Inject
constructor(private val videoRepository: VideoRepository,
            private val manualBackupUseCase: ManualBackupUseCase,
            private val model: SelectionModel,
            private val appRxSchedulers: AppRxSchedulers,
            private val bus: RxBus)
    : BasePresenter<VideoSelectView>(), VideoSelectPresenter {

    override fun attachView(view: VideoSelectView) {
        super.attachView(view)
        // Reload the videos once a content scan has finished
        bus.register(this, ContentScanCompleteEvent::class.java) { selectAll() }
    }

    override fun detachView() {
        super.detachView()
        // Undoes the registration made in attachView, keyed by this presenter.
        bus.unregister(this)
    }

    // Each call starts a backup of the given video ids, passed as received.
    override fun onSelectionChanged(selectedData: List<Long>) {
        manualBackupUseCase.backupVideos(selectedData)
    }

    override fun loadContent() {
        bus.post(StartContentScanEvent())
    }

    override fun refreshContent() {
        model.clearVideoSelection()
    }

    override fun selectAll() {
        // The query runs on the network scheduler, and results arrive on the main scheduler, where
        // the view is touched. Errors are only logged.
        val d = videoRepository.allSortedByDate
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .subscribe({ this@VideoSelectPresenterImpl.showVideos(it) }) { this@VideoSelectPresenterImpl.onError(it) }

        // Adding to the base class's disposables ties the subscription's lifetime to that
        // container.
        disposables.add(d)
    }

    override fun restoreSelection(data: List<Long>) {
        model.selectVideos(data)
    }

    private fun onError(t: Throwable) {
        Timber.w(t, "Something went wrong")
    }

    private fun showVideos(items: DataList<LocalVideoEntity>) {
        view.showItems(items)
        // Reads the selection from the model on each load, so ids restored through
        // restoreSelection show up on the next list.
        view.showSelection(model.selectedVideos)
    }
}
