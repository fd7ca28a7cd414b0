/*
 * Loads gallery data from PhotoRepository, downloads single photos and shares them. Work runs on
 * the network scheduler, and results reach the attached GalleryView on the main scheduler. Each
 * subscription goes into the base presenter's disposables, so detaching cancels it.
 * downloadSubscription keeps at most one download running at a time, and detachView clears the
 * download listener before the base detach.
 */
package net.landevan.cloud.ui.gallery

import android.content.Context

import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.view
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.state.Lce
import net.landevan.libcommon.state.content
import net.landevan.libcommon.state.isContent
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.dashGallery
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities
import net.landevan.libpersonal.utils.Utils

class GalleryPresenterImpl @Inject constructor(private val photoRepository: PhotoRepository
                                               , private val downloadInteractor: FileDownloadInteractor
                                               , private val fileSystemUtilities: FileSystemUtilities
                                               , private val networkInfoProvider: NetworkInfoProvider
                                               , private val shareInteractor: ShareInteractor
                                               , private val appRxSchedulers: AppRxSchedulers) : BasePresenter<GalleryView>(), GalleryPresenter {

    /**
     * A reference that is not disposed means a download is still running, and downloadImage
     * refuses to start another.
     */
    private var downloadSubscription: Disposable? = null


    override fun cancelShare() {
        shareInteractor.cancel()
    }

    override fun loadGallery(full: Boolean, files: List<String>?, filteringOptions: FilteringOptions?) {
        // full takes priority, then a non-empty file list, then the filtering options. For
        // example, full=false with an empty list and null options ends in failUnexpected.
        val response = when {
            full -> photoRepository.dashGallery
            !files.isNullOrEmpty() -> photoRepository.getGalleryForFiles(files!!)
            else -> photoRepository.getPhotoGallery(filteringOptions ?: failUnexpected("not supported option selected"))
        }

        // Errors from the source become an Lce error state, and a loading state is emitted first.
        // The second subscribe callback therefore mostly catches exceptions thrown while handling
        // a state.
        disposables.add(
                response
                        .toObservable()
                        .onErrorReturn { Lce.ofError(it) }
                        .startWith(Lce.loading())
                        .subscribeOn(appRxSchedulers.network)
                        .observeOn(appRxSchedulers.main)
                        .subscribe(
                                { state ->
                                    when {
                                        state.isContent() -> view.showGallery(state.content())
                                        // The loading state is ignored, so no progress is shown
                                        // while the gallery loads.
                                        state.isLoading() -> Unit
                                        state.hasError() -> view.showError()
                                    }
                                },
                                { view.showError() }
                        )
        )
    }

    /**
     * Returns true only when a new download starts. It returns false when a download is already
     * running, when there is no connection, when the entity is missing, or when the file is opened
     * instead.
     */
    override fun downloadImage(item: GalleryImageModel) : Boolean {
        if (downloadSubscription?.isDisposed == false) {
            Timber.d("[Download] active subscription must first complete")
            return false
        }

        if (!networkInfoProvider.isConnected()) {
            view.showNoConnection();
            return false;
        }

        val entity = photoRepository.getItemById(item.id)
        if (entity == null) {
            view.showError()
            return false
        }

        val photosPath = fileSystemUtilities.photosPath
        val filename = Utils.getFileName(entity.file)
        // A download starts only for an entity with status 0 whose file is not already under
        // photosPath; any other entity is opened directly.
        if (entity.status == 0 && !net.landevan.cloud.utils.Utils.photoExists(entity, photosPath, filename)) {

            // Each progress report is posted to the main scheduler through an already-completed
            // Completable, so view updates happen there whichever thread reports progress. Each
            // report also adds one disposable.
            downloadInteractor.listener = { currentSize, totalSize, percent ->
                disposables.add(Completable.complete()
                        .observeOn(appRxSchedulers.main)
                        .subscribe(Action { view.showDownloadProgress(Utils.toPercent(currentSize, totalSize)) }, Consumer { Timber.w(it) }))
            }

            // On failure, progress is reset to 0 before the error is shown.
            downloadSubscription = downloadInteractor
                    .downloadFile(entity, photosPath)
                    .subscribeOn(appRxSchedulers.network)
                    .observeOn(appRxSchedulers.main)
                    .subscribe(Consumer { view.onDownloadComplete() }, Consumer { Timber.e(it, "Error"); view.showDownloadProgress(0); view.showError() })

            // Adding the download to disposables lets detaching cancel it as well.
            disposables.add(downloadSubscription!!)

            return true
        }

        view.openFile()
        return false
    }

    override fun shareImage(item: GalleryImageModel, context: Context) {

        // If no entity matches the item's id, failUnexpected is called instead of sharing.
        val entity = photoRepository.getItemById(item.id) ?: failUnexpected("couldn't find a it")

        disposables.add(shareInteractor.share(entity, context)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(Consumer {
                    view.showShareDialog(it)
                }, Consumer {
                    view.run {
                        // A cancellation by the user is dropped silently. Other failures map to
                        // reason 2 when no content was selected, 1 with the limit as extra when
                        // the size limit is exceeded, and 0 otherwise.
                        if (it !is ShareInteractorImpl.CancelledByUserException) {
                            val reason: Int
                            val extra: String?
                            when (it) {
                                is ShareInteractorImpl.NoContentSelectedException -> {
                                    reason = 2
                                    extra = null
                                }
                                is ShareInteractorImpl.ShareSizeExceedsLimit -> {
                                    reason = 1
                                    extra = it.limit
                                }
                                else -> {
                                    reason = 0
                                    extra = null
                                }
                            }
                            view.showMessage(reason, extra)
                            Timber.w(it, "Share failed")
                        }
                    }
                }))
    }

    /**
     * The listener is cleared first, so progress callbacks from a running download no longer reach
     * this presenter's view.
     */
    override fun detachView() {
        downloadInteractor.listener = null
        super.detachView()
    }
}
