/*
 * Drives a screen listing the files under one tag: load fetches them, records the tag and file
 * names in viewModel and hands the result to the view, and the other actions (tag removal,
 * document download, media sharing, restore and rename) each run one interactor call and report
 * the outcome to the view. load must run before removeItem or showCollections, since those read
 * the tag and files it stored. attachView and detachView connect and disconnect the share and
 * download progress listeners. Most subscriptions go into the inherited disposables; the download
 * is held in downloadDisposable and the share subscription is not kept.
 */
package net.landevan.cloud.ui.collections.details

import android.content.Context
import android.os.Environment
import androidx.core.app.ShareCompat.IntentBuilder as l_2
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.view
import net.landevan.appcommon.mvp.isAttached
import net.landevan.cloud.ui.content.toErrorCode
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.data.model.DownloadResult
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.share.ShareInteractorImpl
import net.landevan.libpersonal.features.share.setProgressListener
import net.landevan.libpersonal.features.share.setTransferProgressListener
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.features.transfers.downloads.RestoreSelectionModel
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities

@CollectionDetailsActivity.Presenter
class CollectionDetailsPresenterImpl @Inject constructor(private val viewModel: CollectionDetailsViewModel,
                                                         private val tagsInteractor: TagsInteractor,
                                                         private val tagsManipulationInteractor: TagsManipulationInteractor,
                                                         private val fileDownloadInteractor: FileDownloadInteractor,
                                                         private val fileSystemUtilities: FileSystemUtilities,
                                                         private val shareInteractor: ShareInteractor,
                                                         private val restoreInteractor: DataRestoreInteractor,
                                                         private val renameUseCase: RenameUseCase,
                                                         private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<CollectionDetailsView>(), CollectionDetailsPresenter {

  /**
   * Non-null and not disposed while a download runs; showDocument checks it to refuse a second
   * download.
   */
  private var downloadDisposable: Disposable? = null

  private fun dismissView() {
    view.reloadView()
  }

  override fun removeItem(position: Int) {
    // Both values are set by load; before load runs, or before its fetch delivers, the !!
    // operators throw.
    view.showFiles(position, viewModel.tag!!, viewModel.files!!)
  }

  private fun reportTagRemoveFailure(e: Throwable) {
    dismissView()
    Timber.w(e, "Failed to remove tags")
  }

  private fun showCollection(it: CollectionQueryModel) {
    view.showCollection(it)
  }

  override fun cancelShare() {
    shareInteractor.cancel()
  }

  private fun notifyTransferProgress(current: Long, total: Long) {
    runIfAttached { view.showProgress(current, total) }
  }

  /**
   * Cancellation by the user returns from this method with nothing shown or logged. Otherwise the
   * view gets a code: 2 with no extra for an empty selection, 1 with the exception's limit for an
   * oversized share, and 0 for anything else.
   */
  private fun handleShareError(throwable: Throwable) {
    view.run {
      val message = when (throwable) {
        is ShareInteractorImpl.CancelledByUserException -> return
        is ShareInteractorImpl.NoContentSelectedException -> 2 to null
        is ShareInteractorImpl.ShareSizeExceedsLimit -> 1 to throwable.limit
        else -> 0 to null
      }
      showShareError(message.first, message.second)
      Timber.w(throwable, "Share failed")
    }
  }

  override fun load(tag: String, showEmpty: Boolean) {
    // The tag is stored before the fetch so that showCollections and reloadAfterManipulation can
    // reuse it later.
    viewModel.tag = tag

    view.showLoading()

    // setImagesFromModel is passed into the chain and stores each photo's file in viewModel. On
    // success, showCollection is called even when the list is empty; the empty state is added only
    // when showEmpty is true. Errors are only logged.
    disposables.add(
      tagsInteractor.fetchFilesWithTag(tag)
          .d(::setImagesFromModel)
          .b(appRxSchedulers.network)
          .a(appRxSchedulers.main)
          .a(Action { view.hideLoading() })
          .a(Consumer { if (it.isEmpty() && showEmpty) view.showEmptyState(); showCollection(it) }, Consumer { Timber.e(it, "There was an error while loading the tags") })
    )
  }

  override fun attachView(view: CollectionDetailsView) {
    super.attachView(view)

    // Registered after super.attachView so the callbacks have an attached view to reach.
    shareInteractor.setProgressListener { current, total -> updateProgress(current, total) }
    shareInteractor.setTransferProgressListener { current, total, _ -> notifyTransferProgress(current, total) }

    fileDownloadInteractor.setListener { bytesCurrent, bytesTotal, done ->
      Timber.d("%d / %d {%s}", bytesCurrent, bytesTotal, done)
    }

  }

  override fun detachView() {
    super.detachView()

    // Clearing the listeners stops interactor callbacks from reaching this presenter once no view
    // is attached.
    shareInteractor.setProgressListener(null)
    shareInteractor.setTransferProgressListener(null)

    fileDownloadInteractor.setListener(null)
  }

  private fun setImagesFromModel(it: CollectionQueryModel) {
    val list = it.photos.map { it.file }
    viewModel.setImages(list)
  }

  override fun showCollections(files: List<String>) {
    // The call does nothing if files is empty or no non-blank tag has been loaded.
    if (files.isNotEmpty()) {
      val tag = viewModel.tag
      if (tag.isNullOrBlank()) return

      // removeTag's Boolean result goes to reloadAfterManipulation; a failure reloads the view and
      // logs.
      disposables.add(
        tagsManipulationInteractor.removeTag(tag, files)
            .b(appRxSchedulers.network)
            .a(appRxSchedulers.main)
            .a(Consumer(::reloadAfterManipulation), Consumer { reportTagRemoveFailure(it) })
      )
    }
  }

  private fun reloadAfterManipulation(it: Boolean) {
    // true reloads the tag with the empty state allowed; false only reloads the view. The tag was
    // already checked as non-blank in showCollections.
    if (it) load(viewModel.tag!!, true) else dismissView()
  }

  override fun showDocument(document: RemoteDocumentEntity) {
    // With no earlier download the field is null, null == false is false, and a new download may
    // start.
    if (downloadDisposable?.isDisposed == false) {
      return // One task at a time
    }

    // A document already on the device is not fetched again.
    if (fileSystemUtilities.isAvailableLocally(document)) {
      if (!isAttached) return
      view.showAlreadyDownloaded()
      return
    }

    // The download target is the public Downloads directory name from Environment.
    val folder = Environment.DIRECTORY_DOWNLOADS
    downloadDisposable = fileDownloadInteractor.downloadFile(document, folder)
        .b(appRxSchedulers.network)
        .a(appRxSchedulers.main)
        .b(Action { })
        .a(Consumer(::handleDownloadResult), Consumer { reportDownloadFailure(it) })
  }

  private fun handleDownloadResult(result: DownloadResult) {
    if (!isAttached) return
    // A successful result opens the file only when it has a non-blank path.
    if (result.success) {
      view.showDownloadSuccess()
      if (result.path.isNotBlank()) view.showDownloadedFile(result.path)
    } else {
      view.showDownloadError()
    }
  }

  private fun reportDownloadFailure(throwable: Throwable) {
    runIfAttached { view.showDownloadError() }
    Timber.w(throwable, "Document download failed")
  }

  override fun shareMedia(selected: List<RemoteMedia>, context: Context, showProgress: () -> Unit) {
    // An empty selection hides progress and never calls the share interactor.
    if (selected.isEmpty()) {
      view.hideProgress()
      return
    }

    // Both the share intent and the share error are shown only if a view is still attached when
    // the result arrives.
    shareInteractor.share(selected, context, showProgress)
        .b(appRxSchedulers.network)
        .a(appRxSchedulers.main)
        .a(Consumer { runIfAttached { showShareIntent(it) } }, Consumer { runIfAttached { handleShareError(it) } });
  }

  private fun updateProgress(it: Long, total: Long) {
    // Share progress is sent to showTotal, while transfer progress goes to showProgress.
    runIfAttached { view.showTotal(it, total) }
  }

  private fun showShareIntent(it: l_2) {
    view.showShareDialog(it)
  }

  override fun showRestoreSelection(selectedIds: RestoreSelectionModel) {
    disposables.add(
      restoreInteractor.restoreSelection(selectedIds)
          .b(appRxSchedulers.network)
          .a(appRxSchedulers.main)
          .a(Action { view.showRestoreQueued() }, Consumer { Timber.e(it, "There was an error during queueing") })
    )
  }

  override fun showCollectionInfo(type: Int, file: String, newFilename: CharSequence) {
    disposables.add(
      renameUseCase.rename(file, newFilename, type)
          .b(appRxSchedulers.network)
          .a(appRxSchedulers.main)
          .a(Action { view.showRenameSuccess() }, Consumer { view.showRenameError(it.toErrorCode()) })
    )
  }

}
