/*
 * Drives the document selection screen. Loading posts a scan request on the event bus. When the
 * scan-complete event arrives, the presenter reads all documents sorted by date off the main
 * thread and shows them with the stored selection. Selection changes go to the manual backup use
 * case, while restore and refresh write or clear the selection model. The bus subscription lasts
 * from attachView to detachView.
 */
package net.landevan.cloud.ui.backup.documents

import net.landevan.appcommon.mvp.view
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.StartContentScanEvent

class DocumentSelectPresenterImpl @Inject constructor(private val model: SelectionModel,
                                                      private val manualBackupUseCase: ManualBackupUseCase,
                                                      private val repository: DocumentRepository,
                                                      private val bus: RxBus): BasePresenter<DocumentSelectView>(),
        DocumentSelectPresenter {

    override fun attachView(view: DocumentSelectView) {
        super.attachView(view)
        // The handler is registered under this presenter so that detachView can remove it with
        // unregister(this).
        bus.register(this, ContentScanCompleteEvent::class.java) {
            selectAll()
        }
    }

    override fun restoreSelection(data: List<Long>) {
        model.setSelectedDocuments(data)
    }

    override fun onSelectionChanged(selectedData: List<Long>) {
        // The whole current list of selected ids is passed on every change. This method does not
        // update the selection model.
        manualBackupUseCase.backupDocuments(selectedData)
    }

    override fun loadContent() {
        bus.post(StartContentScanEvent())
    }

    override fun refreshContent() {
        model.clearDocumentSelection()
    }

    override fun detachView() {
        super.detachView()
        bus.unregister(this)
    }

    override fun selectAll() {
        // The query runs on the io scheduler and results arrive on the main thread, where the view
        // is updated. Errors are only logged, which leaves the shown list as it was.
        disposables += repository.getAllSortedByDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    showDocuments(it)
                }, Consumer { onError(it) })
    }

    private fun onError(e: Throwable) {
        Timber.w(e, "Something went wrong")
    }

    private fun showDocuments(documents: DataList<LocalDocumentEntity>) {
        // The selection is read from the model at display time, so it reflects any earlier
        // restoreSelection or clearDocumentSelection call.
        view.apply {
            showItems(documents)
            showSelection(model.selectedDocuments)
        }
    }
}
