/*
 * Drives the trash screen. Loading and emptying both run the repository call on the network
 * scheduler and deliver results on the main scheduler, with the view's progress indicators shown
 * around the call. Each subscription goes into the presenter's disposables, and a successful empty
 * triggers a fresh load.
 */
package net.landevan.cloud.ui.trash

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.view
import net.landevan.cloud.R
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.trash.TrashRepository

@TrashActivity.Presenter
class TrashPresenterImpl @Inject constructor(
    private val trashRepository: TrashRepository,
    private val appRxSchedulers: AppRxSchedulers,
    playAudioInteractor: PlayAudioInteractor
) : BasePresenter<TrashView>(), TrashPresenter {

    override fun loadTrash() {
        val subscription = trashRepository.getTrash()
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnSubscribe(Consumer<Disposable> {
                view.showProgress(true)
                view.setRefreshing(true)
            })
            .doFinally(Action {
                view.showProgress(false)
                view.setRefreshing(false)
            })
            .subscribe(
                Consumer { list: List<RemoteMedia> ->
                    view.showEmptyState(list.isEmpty())
                    view.showTrash(list)
                },
                Consumer<Throwable> { view.showMessage(R.string.trash_error_load_trash) }
            )
        // Kept so the request can be disposed along with the presenter's other subscriptions.
        disposables.add(subscription)
    }

    override fun checkMediaType(media: RemoteMedia) {
        // Only media of an unknown type is rejected
        when (media) {
            is RemotePhotoEntity,
            is RemoteVideoEntity,
            is RemoteMusicEntity -> {
            }
            is RemoteDocumentEntity -> {
            }
            else -> throw IllegalArgumentException("Invalid media")
        }
    }

    override fun emptyTrash() {
        val subscription = trashRepository.emptyTrash()
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.main)
            .doOnSubscribe(Consumer<Disposable> { view.showProgress(true) })
            .doFinally(Action { view.showProgress(false) })
            .subscribe(
                Action {
                    view.showMessage(R.string.trash_empty_trash)
                    // Reloads after a successful empty so the shown list reflects the repository
                    // again. A failed empty leaves the current list untouched.
                    loadTrash()
                },
                Consumer<Throwable> { view.showMessage(R.string.trash_error_empty_trash) }
            )
        disposables.add(subscription)
    }
}
