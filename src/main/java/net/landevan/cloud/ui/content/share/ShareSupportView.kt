package net.landevan.cloud.ui.content.share

import b.g.h.l_2

/**
 * Callbacks a screen implements so shared share-flow logic can report progress, offer the share
 * dialog and show messages.
 */
interface ShareSupportView {

  fun showProgress(position: Long, total: Long)

  fun showTotal(position: Long, total: Long)

  fun hideProgress()

  fun showShareDialog(data: l_2)

  fun showMessage(resId: Int, text: String?)

}
