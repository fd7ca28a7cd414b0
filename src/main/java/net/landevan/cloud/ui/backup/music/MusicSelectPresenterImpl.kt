/*
 * Presenter for music selection that links the screen with the event bus, the music repository and
 * the selection model. loadContent only posts a scan request; when the bus reports the scan
 * complete, selectAll loads music sorted by date on the network scheduler and shows it on the main
 * scheduler together with the stored selection. Message events from the bus are forwarded to the
 * view.
 */
package net.landevan.cloud.ui.backup.music

import net.landevan.appcommon.mvp.view
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.allSortedByDate
import net.landevan.libpersonal.cache.repository.localMusic
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.messaging.ShowMessageEvent
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.StartContentScanEvent
import timber.log.Timber

@MusicSelectActivity.Presenter
class MusicSelectPresenterImpl
@Inject
constructor(private val repository: MusicRepository,
            private val manualBackupUseCase: ManualBackupUseCase,
            private val model: SelectionModel,
            private val playAudioInteractor: PlayAudioInteractor,
            private val appRxSchedulers: AppRxSchedulers,
            private val bus: RxBus) :
        BasePresenter<MusicSelectView>(), MusicSelectPresenter {



    override fun selectAll() {
        // The subscription goes into disposables so it is tracked with the presenter's other
        // subscriptions; any error is only logged.
        disposables +=
                repository.allSortedByDate
                        .subscribeOn(appRxSchedulers.network)
                        .observeOn(appRxSchedulers.main)
                        .subscribe(this::showList, this::onError)
    }

    private fun onError(t: Throwable) {
        Timber.e(t, "Something went wrong")
    }

    override fun playItem(position: Int) {
        // The interactor's progress flag is passed straight to the view, which opens or dismisses
        // its progress dialog.
        playAudioInteractor.startQueue(position, repository.localMusic) { view.showProgress(it) }
    }


    override fun restoreSelection(data: List<Long>) {
        model.selectMusicFiles(data)
    }

    // Every selection change starts a manual audio backup for the given IDs.
    override fun onSelectionChanged(selectedData: List<Long>) {
        manualBackupUseCase.backupAudio(selectedData)
    }



    override fun loadContent() {
        bus.post(StartContentScanEvent())
    }

    override fun refreshContent() {
        model.clearMusicSelection()
    }

    private fun showList(list: DataList<LocalMusicEntity>) {
        view.showItems(list)
        view.showSelection(model.selectedMusicFiles)
    }

    override fun attachView(view: MusicSelectView) {
        super.attachView(view)
        // Both handlers are keyed by this presenter, so the single unregister call in detachView
        // removes them together; registering after super.attachView means view is set before any
        // event arrives.
        bus.register(this, ContentScanCompleteEvent::class.java, { selectAll() })
        bus.register(this, ShowMessageEvent::class.java, { this.view.showMessage(it.message) })
    }

    override fun detachView() {
        super.detachView()
        bus.unregister(this)
    }
}
