/*
 * Drives the photo selection screen. attachView subscribes to scan-complete events on the bus, and
 * loadContent posts a scan request. When a scan completes, selectAll loads all photos sorted by
 * date and pushes them, with the stored selection, to the view. Selection changes go straight to
 * the manual backup use case. The loaded list is kept in the shared photo data model, which
 * detachView closes.
 */
package net.landevan.cloud.ui.backup.photo

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.gallery.PhotoDataModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.StartContentScanEvent

@PhotoSelectActivity.Presenter
class PhotoSelectPresenterImpl @Inject constructor(
        private val photoRepository: PhotoRepository,
        private val manualBackupUseCase: ManualBackupUseCase,
        private val selectionModel: SelectionModel,
        private val photoDataModel: PhotoDataModel,
        private val schedulers: AppRxSchedulers,
        private val bus: RxBus
) : BasePresenter<PhotoSelectView>(), PhotoSelectPresenter {

    override fun selectAll() {
        // The query runs on the network scheduler and delivers on main, because showPhotos touches
        // the view. The subscription is kept in disposables.
        disposables.add(photoRepository.getAllSortedByDate()
                .subscribeOn(schedulers.network)
                .observeOn(schedulers.main)
                .subscribe(::showPhotos, ::onError))
    }

    override fun onSelectionChanged(selectedData: List<Long>) {
        // The ids go straight to the backup use case; nothing is stored here.
        manualBackupUseCase.backupPhotos(selectedData)
    }

    override fun loadContent() {
        bus.post(StartContentScanEvent())
    }

    override fun refreshContent() {
        // Only clears the stored photo selection; no reload is started here.
        selectionModel.clearPhotoSelection()
    }

    private fun onError(t: Throwable) {
        Timber.w(t, "Something went wrong")
    }

    private fun showPhotos(dataList: DataList<LocalPhotoEntity>) {
        // The list is stored in the shared data model before the view gets it, and detachView
        // closes it again.
        photoDataModel.photos = dataList
        view.showItems(dataList)
        view.showSelection(selectionModel.selectedPhotos)
    }

    override fun restoreSelection(selection: List<Long>) {
        selectionModel.selectPhotos(selection)
    }

    override fun detachView() {
        super.detachView()
        // Unregistering stops a late scan-complete event from running selectAll after the view is
        // gone.
        bus.unregister(this)
        photoDataModel.closePhotos()
    }

    override fun attachView(view: PhotoSelectView) {
        super.attachView(view)
        // Registering after super.attachView means a scan event that arrives later finds the view
        // already attached when showPhotos runs.
        bus.register(this, ContentScanCompleteEvent::class.java) {
            selectAll()
        }
    }

}
