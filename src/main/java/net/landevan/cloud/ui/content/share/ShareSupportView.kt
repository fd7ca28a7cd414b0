/*
 * Callbacks a share flow uses to report transfer progress, open the share chooser and show
 * messages.
 */
package net.landevan.cloud.ui.content.share

import androidx.core.app.ShareCompat

interface ShareSupportView {

  fun showProgress(position: Long, total: Long)

  fun showTotal(position: Long, total: Long)

  fun hideProgress()

  fun showShareDialog(data: ShareCompat.IntentBuilder)

  fun showMessage(resId: Int, text: String?)

}
