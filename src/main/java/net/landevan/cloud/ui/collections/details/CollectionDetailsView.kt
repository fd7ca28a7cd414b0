package net.landevan.cloud.ui.collections.details

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.share.ShareSupportView
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel

/**
 * Screen contract for one tagged collection, plus the share callbacks of ShareSupportView.
 */
interface CollectionDetailsView : BaseView, ShareSupportView {
  fun showCollection(it: CollectionQueryModel)
  fun showFiles(it: Int, tag: String, files: List<String>)
  fun hideLoading()
  fun showLoading()
  fun showRenameSuccess()
  /**
   * Receives a code from toErrorCode rather than text.
   */
  fun showRenameError(message: Int)
  fun showRestoreQueued()
  fun showDownloadedFile(path: String)
  fun showDownloadSuccess()
  fun showAlreadyDownloaded()
  fun showDownloadError()
  fun showEmptyState()
  fun reloadView()

  /** The action needs a selection and there is none. */
  fun showNoSelection()

  /** A share failed: 2 nothing selected, 1 over the size limit given in extra, else generic. */
  fun showShareError(errorCode: Int, extra: String?)
}
